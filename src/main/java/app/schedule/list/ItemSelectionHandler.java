package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

import timeline.TimelineAdapter;

/**
 * Turns a timeline selection into an item click. The lookup resolves the selected id to an entry
 * and hands it to ItemClickForwarder.
 */
public final class ItemSelectionHandler extends kj.l_2 implements jj.l_2 {
    public final ScheduleListFragment fragment;
    public final jj.p_2<TimelineAdapter.SelectedItem, jj.l_2<? super ScheduleListItem.ScheduleEntry, yi.o_2>, yi.o_2> selector;

    public ItemSelectionHandler(ItemLookupAction itemLookupAction, ScheduleListFragment scheduleListFragment) {
        super(1);
        // Only an ItemLookupAction is accepted here, which is what makes the unchecked cast to the
        // two-argument type hold.
        this.selector = (jj.p_2<TimelineAdapter.SelectedItem, jj.l_2<? super ScheduleListItem.ScheduleEntry, yi.o_2>, yi.o_2>) (jj.p_2) itemLookupAction;
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object n(Object obj) {
        TimelineAdapter.SelectedItem selectedItem = (TimelineAdapter.SelectedItem) obj;
        kj.k.e(selectedItem, "selectedItem");
        this.selector.u(selectedItem, new ItemClickForwarder(this.fragment));
        return yi.o_2.a;
    }
}
