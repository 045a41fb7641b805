package app.reminders.ui;

import androidx.fragment.app.n0_2;

import async.Launcher;

import base.UnitValue;

import functions.Func1;

import kotlinrt.AdaptedReference;

import reflection.PropertyRef;

public final class ReminderIntervalSelectionHandler extends AdaptedReference implements Func1 {
    public ReminderIntervalSelectionHandler(Object obj) {
        super(obj);
    }

    /**
     * Receiver must be a RemindersFragment. The work runs in a launched
     * SelectReminderIntervalTask, so this returns before that task completes.
     */
    @Override
    public final Object call(Object obj) {
        int minutes = ((Number) obj).intValue();
        RemindersFragment fragment = (RemindersFragment) this.receiver;
        PropertyRef<Object>[] properties = RemindersFragment.PROPERTIES;
        Launcher.launch(n0_2.l(fragment.A()), null, 0, new SelectReminderIntervalTask(minutes, fragment, null), 3);
        return UnitValue.VALUE;
    }
}
