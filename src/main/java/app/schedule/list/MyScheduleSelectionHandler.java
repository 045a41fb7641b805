package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

import timeline.TimelineAdapter;

/**
 * Uses the same lookup as ItemSelectionHandler. The matched entry toggles its my-schedule
 * membership instead of being opened.
 */
public final class MyScheduleSelectionHandler extends kj.l_2 implements jj.l_2 {
    public final ScheduleListFragment fragment;
    public final jj.p_2<TimelineAdapter.SelectedItem, jj.l_2<? super ScheduleListItem.ScheduleEntry, yi.o_2>, yi.o_2> selector;

    public MyScheduleSelectionHandler(ItemLookupAction itemLookupAction, ScheduleListFragment scheduleListFragment) {
        super(1);
        this.selector = (jj.p_2<TimelineAdapter.SelectedItem, jj.l_2<? super ScheduleListItem.ScheduleEntry, yi.o_2>, yi.o_2>) (jj.p_2) itemLookupAction;
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object n(Object obj) {
        TimelineAdapter.SelectedItem selectedItem = (TimelineAdapter.SelectedItem) obj;
        kj.k.e(selectedItem, "selectedItem");
        // A new forwarder is created for each selection. It keeps no state besides the fragment.
        this.selector.u(selectedItem, new MyScheduleToggleForwarder(this.fragment));
        return yi.o_2.a;
    }
}
