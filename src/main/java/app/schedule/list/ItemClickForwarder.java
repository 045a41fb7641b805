package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

/**
 * Function reference to the fragment's item-click handler. ItemSelectionHandler passes it as the
 * listener for the matched entry.
 */
public final class ItemClickForwarder extends kj.i_2 implements jj.l_2 {
    public ItemClickForwarder(ScheduleListFragment scheduleListFragment) {
        super(1, scheduleListFragment, ScheduleListFragment.class, "onScheduleItemClick", "onScheduleItemClick(Lcom/allevan/event/scheduleItem/viewmodel/ScheduleListViewData$ScheduleItem;)V", 0);
    }

    @Override
    public final Object n(Object obj) {
        ScheduleListItem.ScheduleEntry scheduleEntry = (ScheduleListItem.ScheduleEntry) obj;
        kj.k.e(scheduleEntry, "p0");
        ScheduleListFragment.handleScheduleItemClick((ScheduleListFragment) this.s_2, scheduleEntry);
        return yi.o_2.a;
    }
}
