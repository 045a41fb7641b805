package app.schedule.list;

public final class FilterModeChanged extends kj.l_2 implements jj.l_2 {
    public final ScheduleListFragment fragment;

    public FilterModeChanged(ScheduleListFragment scheduleListFragment) {
        super(1);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object n(Object obj) {
        // Passes the received flag as the third argument of refresh. The first two arguments are
        // always false.
        ScheduleListFragment.refresh(this.fragment, false, false, ((Boolean) obj).booleanValue(), 3);
        return yi.o_2.a;
    }
}
