/*
 * No-argument callback that scrolls the fragment's timeline layout manager to the fragment's
 * stored scroll target.
 */
package app.schedule.list;

import com.allevan.event.scheduleItem.ui.timeline.TimelineLayoutManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TimelineRefreshAction extends Lambda implements Function0 {
    public final ScheduleListFragment fragment;

    public TimelineRefreshAction(ScheduleListFragment scheduleListFragment) {
        super(0);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object invoke() {
        ScheduleListFragment scheduleListFragment = this.fragment;
        TimelineLayoutManager timelineLayoutManager = scheduleListFragment.timelineLayoutManager;
        // Both fields are read when the action runs, so the latest target is used; with no layout
        // manager set the action does nothing.
        if (timelineLayoutManager != null) {
            timelineLayoutManager.scrollTo(scheduleListFragment.scrollTarget);
        }
        return Unit.INSTANCE;
    }
}
