/*
 * Adapted function reference to RemindersFragment.selectReminderInterval. It unboxes the minutes
 * and launches SelectReminderIntervalTask in the fragment's view lifecycle scope, dropping the Job
 * so the reference fits a Function1 that returns Unit.
 */
package app.reminders.ui;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

import kotlin.reflect.KProperty;

public final class ReminderIntervalSelectionHandler extends AdaptedFunctionReference implements Function1 {
    public ReminderIntervalSelectionHandler(Object obj) {
        super(1, obj, RemindersFragment.class, "selectReminderInterval", "selectReminderInterval(I)Lkotlinx/coroutines/Job;", 8);
    }

    @Override
    public final Object invoke(Object obj) {
        int minutes = ((Number) obj).intValue();
        RemindersFragment fragment = (RemindersFragment) this.receiver;
        KProperty<Object>[] properties = RemindersFragment.PROPERTIES;
        // getViewLifecycleOwner throws IllegalStateException when the view does not exist, and the
        // launched task is cancelled when the view lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SelectReminderIntervalTask(minutes, fragment, null));
        return Unit.INSTANCE;
    }
}
