/*
 * View click callback that pairs one schedule entry with its adapter and, on click, passes that
 * entry to the adapter's primary click handler.
 */
package app.schedule.list;

import android.view.View;

import app.schedule.viewmodel.ScheduleListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemPrimaryClick extends Lambda implements Function1 {
    public final ScheduleListAdapter host;
    public final ScheduleListItem.ScheduleEntry item;

    public ItemPrimaryClick(ScheduleListAdapter adapter, ScheduleListItem.ScheduleEntry scheduleEntry) {
        super(1);
        this.host = adapter;
        this.item = scheduleEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((View) obj, "it");
        // The handler is read from the adapter at click time; the clicked view itself is only
        // null-checked.
        this.host.onPrimaryClick.invoke(this.item);
        return Unit.INSTANCE;
    }
}
