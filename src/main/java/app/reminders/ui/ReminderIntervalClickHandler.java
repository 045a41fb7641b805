package app.reminders.ui;

import android.view.View;

import base.UnitValue;

import functions.Func1;

import kotlinrt.Checks;
import kotlinrt.LambdaBase;

/**
 * Click listener adapter: the clicked view is only null-checked, then the bound interval's minutes
 * are passed, boxed, to the selection handler.
 */
public final class ReminderIntervalClickHandler extends LambdaBase implements Func1 {
    public final Func1<Integer, UnitValue> $onSelected;
    public final ReminderIntervalViewData $reminderInterval;

    public ReminderIntervalClickHandler(ReminderIntervalSelectionHandler onSelected, ReminderIntervalViewData reminderInterval) {
        super(1);
        this.$onSelected = onSelected;
        this.$reminderInterval = reminderInterval;
    }

    @Override
    public final Object call(Object obj) {
        Checks.checkParam((View) obj, "it");
        this.$onSelected.call(Integer.valueOf(this.$reminderInterval.minutes));
        return UnitValue.VALUE;
    }
}
