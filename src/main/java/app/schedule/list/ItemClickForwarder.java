/*
 * Bound function reference that passes a schedule entry to the fragment's static click handler,
 * using the fragment given at construction as the receiver.
 */
package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ItemClickForwarder extends FunctionReferenceImpl implements Function1 {
    public ItemClickForwarder(ScheduleListFragment scheduleListFragment) {
        // The name and signature strings describe the reference for reflection and equality;
        // invoke does not read them.
        super(1, scheduleListFragment, ScheduleListFragment.class, "onScheduleItemClick", "onScheduleItemClick(Lcom/allevan/event/scheduleItem/viewmodel/ScheduleListViewData$ScheduleItem;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ScheduleListItem.ScheduleEntry scheduleEntry = (ScheduleListItem.ScheduleEntry) obj;
        // A null entry fails here, before the handler runs.
        Intrinsics.checkNotNullParameter(scheduleEntry, "p0");
        ScheduleListFragment.handleScheduleItemClick((ScheduleListFragment) this.receiver, scheduleEntry);
        return Unit.INSTANCE;
    }
}
