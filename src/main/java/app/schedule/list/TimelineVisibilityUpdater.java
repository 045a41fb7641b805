/*
 * Boolean callback that switches the fragment's filtering mode. True selects MY_FAVORITES and then
 * recomputes whether the bottom bar separator is shown; false selects DEFAULT and leaves the
 * separator untouched.
 */
package app.schedule.list;

import android.view.View;

import com.allevan.event.scheduleItem.ScheduleData;
import com.allevan.event.scheduleItem.ScheduleLayoutData;
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel;
import com.allevan.interfacekit.filtering.FilteringHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

public final class TimelineVisibilityUpdater extends Lambda implements Function1 {
    public final ScheduleListFragment fragment;

    public TimelineVisibilityUpdater(ScheduleListFragment scheduleListFragment) {
        super(1);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing means a null argument throws.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        ScheduleListFragment scheduleListFragment = this.fragment;
        if (booleanValue) {
            KProperty<Object>[] properties = ScheduleListFragment.delegatedProperties;
            ScheduleListViewModel viewModel = scheduleListFragment.getViewModel();
            FilteringHandler.Mode mode = FilteringHandler.Mode.MY_FAVORITES;
            viewModel.filteringHandler.setMode(mode);
            // The binding view is null-checked so a missing view fails with a message naming
            // binding.barSeparatorBottom.
            View view = scheduleListFragment.getBinding().barSeparatorBottom;
            Intrinsics.checkNotNullExpressionValue(view, "binding.barSeparatorBottom");
            // Layout data is cast to ScheduleLayoutData; a missing timeline block is treated like
            // a disabled one.
            ScheduleData.Timeline timeline = ((ScheduleLayoutData) scheduleListFragment.getLayoutData()).timeline;
            boolean visible = true;
            // The separator stays visible when the timeline is enabled. Otherwise it is visible
            // only while the filtering bar is visible.
            if (timeline == null || !timeline.enabled) {
                View filteringBar = scheduleListFragment.getBinding().scheduleListFilteringBar;
                Intrinsics.checkNotNullExpressionValue(filteringBar, "binding.scheduleListFilteringBar");
                // Example: timeline disabled and the filtering bar INVISIBLE or GONE leaves
                // visible false, so the separator becomes GONE; a VISIBLE bar keeps it shown.
                if (filteringBar.getVisibility() != View.VISIBLE) {
                    visible = false;
                }
            }
            // A hidden separator is GONE, so it takes no space in the layout.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            KProperty<Object>[] properties = ScheduleListFragment.delegatedProperties;
            ScheduleListViewModel viewModel = scheduleListFragment.getViewModel();
            FilteringHandler.Mode mode = FilteringHandler.Mode.DEFAULT;
            // The separator is not touched here, so after switching back to DEFAULT it keeps the
            // visibility the favorites branch last gave it.
            viewModel.filteringHandler.setMode(mode);
        }
        return Unit.INSTANCE;
    }
}
