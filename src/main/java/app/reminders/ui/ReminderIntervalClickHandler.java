/*
 * Click listener for one reminder interval option. Apart from a null check it ignores the clicked
 * view and passes the option's minutes to the selection callback; for example, an option with
 * minutes 30 calls the callback with 30.
 */
package app.reminders.ui;

import android.view.View;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReminderIntervalClickHandler extends Lambda implements Function1 {
    public final Function1<Integer, Unit> $onSelected;
    public final ReminderIntervalViewData $reminderInterval;

    public ReminderIntervalClickHandler(ReminderIntervalSelectionHandler onSelected, ReminderIntervalViewData reminderInterval) {
        super(1);
        this.$onSelected = onSelected;
        this.$reminderInterval = reminderInterval;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        this.$onSelected.invoke(Integer.valueOf(this.$reminderInterval.minutes));
        return Unit.INSTANCE;
    }
}
