/*
 * Bound function reference that passes a schedule entry to the fragment's static add/remove
 * my-schedule handler, with the fragment given at construction as the receiver.
 */
package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class MyScheduleToggleForwarder extends FunctionReferenceImpl implements Function1 {
    public MyScheduleToggleForwarder(ScheduleListFragment scheduleListFragment) {
        // The name and signature strings describe the reference for reflection and equality;
        // invoke does not read them.
        super(1, scheduleListFragment, ScheduleListFragment.class, "onAddRemoveMyScheduleItem", "onAddRemoveMyScheduleItem(Lcom/allevan/event/scheduleItem/viewmodel/ScheduleListViewData$ScheduleItem;)V", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        ScheduleListItem.ScheduleEntry scheduleEntry = (ScheduleListItem.ScheduleEntry) obj;
        Intrinsics.checkNotNullParameter(scheduleEntry, "p0");
        ScheduleListFragment.handleAddRemoveMyScheduleItem((ScheduleListFragment) this.receiver, scheduleEntry);
        return Unit.INSTANCE;
    }
}
