/*
 * Two-argument callback that finds the schedule entry whose id equals a timeline selection's id
 * and passes it to the given listener. It scans the fragment view model's items in order, so the
 * first match wins, and when nothing matches the listener is never called.
 */
package app.schedule.list;

import java.util.Iterator;

import app.schedule.viewmodel.ScheduleListItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import timeline.TimelineAdapter;

public final class ItemLookupAction extends Lambda implements Function2 {
    public final ScheduleListFragment fragment;

    public ItemLookupAction(ScheduleListFragment scheduleListFragment) {
        super(2);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object match;
        TimelineAdapter.SelectedItem selectedItem = (TimelineAdapter.SelectedItem) obj;
        Function1 listener = (Function1) obj2;
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        Intrinsics.checkNotNullParameter(listener, "listener");
        KProperty<Object>[] properties = ScheduleListFragment.delegatedProperties;
        // Items are read when the callback runs, so the lookup always sees the view model's
        // current list.
        Iterator it = ((Iterable) this.fragment.getViewModel().items).iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            Object next = it.next();
            ScheduleListItem candidate = (ScheduleListItem) next;
            if (candidate instanceof ScheduleListItem.ScheduleEntry) {
                // Only ScheduleEntry items have an id to compare; other kinds are skipped. The id
                // is unboxed, so an entry with a null id would throw.
                if (((ScheduleListItem.ScheduleEntry) candidate).getItemId().longValue() == selectedItem.itemId) {
                    match = next;
                    break;
                }
            }
        }
        ScheduleListItem found = (ScheduleListItem) match;
        if (found != null) {
            listener.invoke((ScheduleListItem.ScheduleEntry) found);
        }
        return Unit.INSTANCE;
    }
}
