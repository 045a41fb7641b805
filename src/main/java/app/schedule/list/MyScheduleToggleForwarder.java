package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

/**
 * Function reference to the fragment's add/remove-from-my-schedule handler. It receives the entry
 * that ItemLookupAction matched.
 */
public final class MyScheduleToggleForwarder extends kj.i_2 implements jj.l_2 {
    public MyScheduleToggleForwarder(ScheduleListFragment scheduleListFragment) {
        super(1, scheduleListFragment, ScheduleListFragment.class, "onAddRemoveMyScheduleItem", "onAddRemoveMyScheduleItem(Lcom/allevan/event/scheduleItem/viewmodel/ScheduleListViewData$ScheduleItem;)V", 0);
    }

    @Override
    public final Object n(Object obj) {
        ScheduleListItem.ScheduleEntry scheduleEntry = (ScheduleListItem.ScheduleEntry) obj;
        kj.k.e(scheduleEntry, "p0");
        ScheduleListFragment.handleAddRemoveMyScheduleItem((ScheduleListFragment) this.s_2, scheduleEntry);
        return yi.o_2.a;
    }
}
