/*
 * Callback run with a timeline selection: it hands the selection to the lookup action along with a
 * forwarder, so a matching schedule entry reaches the fragment's item click handler.
 */
package app.schedule.list;

import app.schedule.viewmodel.ScheduleListItem;

import timeline.TimelineAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemSelectionHandler extends Lambda implements Function1 {
    public final ScheduleListFragment fragment;
    public final Function2<TimelineAdapter.SelectedItem, Function1<? super ScheduleListItem.ScheduleEntry, Unit>, Unit> selector;

    public ItemSelectionHandler(ItemLookupAction itemLookupAction, ScheduleListFragment scheduleListFragment) {
        super(1);
        // The double cast only restates the lookup action's generic Function2 type.
        this.selector = (Function2<TimelineAdapter.SelectedItem, Function1<? super ScheduleListItem.ScheduleEntry, Unit>, Unit>) (Function2) itemLookupAction;
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        TimelineAdapter.SelectedItem selectedItem = (TimelineAdapter.SelectedItem) obj;
        Intrinsics.checkNotNullParameter(selectedItem, "selectedItem");
        // A fresh forwarder is built per selection; it is called only if the lookup finds an
        // entry.
        this.selector.invoke(selectedItem, new ItemClickForwarder(this.fragment));
        return Unit.INSTANCE;
    }
}
