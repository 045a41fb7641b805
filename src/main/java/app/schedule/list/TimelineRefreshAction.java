package app.schedule.list;

import com.allevan.event.scheduleItem.ui.timeline.TimelineLayoutManager;

public final class TimelineRefreshAction extends kj.l_2 implements jj.a_2 {
    public final ScheduleListFragment fragment;

    public TimelineRefreshAction(ScheduleListFragment scheduleListFragment) {
        super(0);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object c() {
        ScheduleListFragment scheduleListFragment = this.fragment;
        TimelineLayoutManager timelineLayoutManager = scheduleListFragment.timelineLayoutManager;
        // Does nothing until a timeline layout manager exists. Otherwise it scrolls to
        // scrollTarget as it is at call time.
        if (timelineLayoutManager != null) {
            timelineLayoutManager.scrollTo(scheduleListFragment.scrollTarget);
        }
        return yi.o_2.a;
    }
}
