package app.schedule.list;

import java.util.Iterator;

import app.schedule.viewmodel.ScheduleListItem;

import timeline.TimelineAdapter;

/**
 * Finds the list entry for a timeline selection and passes it to the given listener.
 */
public final class ItemLookupAction extends kj.l_2 implements jj.p_2 {
    public final ScheduleListFragment fragment;

    public ItemLookupAction(ScheduleListFragment scheduleListFragment) {
        super(2);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object u(Object obj, Object obj2) {
        Object match;
        TimelineAdapter.SelectedItem selectedItem = (TimelineAdapter.SelectedItem) obj;
        jj.l_2 listener = (jj.l_2) obj2;
        kj.k.e(selectedItem, "selectedItem");
        kj.k.e(listener, "listener");
        rj.k<Object>[] properties = ScheduleListFragment.delegatedProperties;
        // Scans the view model's current items in order. Rows that are not ScheduleEntry are
        // skipped, and the first id match wins, so duplicate ids resolve to the earlier row.
        Iterator it = ((Iterable) this.fragment.getViewModel().items).iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            Object next = it.next();
            ScheduleListItem candidate = (ScheduleListItem) next;
            if (candidate instanceof ScheduleListItem.ScheduleEntry) {
                if (((ScheduleListItem.ScheduleEntry) candidate).getItemId().longValue() == selectedItem.itemId) {
                    match = next;
                    break;
                }
            }
        }
        ScheduleListItem found = (ScheduleListItem) match;
        // With no match, the listener is never called.
        if (found != null) {
            listener.n((ScheduleListItem.ScheduleEntry) found);
        }
        return yi.o_2.a;
    }
}
