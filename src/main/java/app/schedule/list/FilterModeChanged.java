/*
 * One-argument Kotlin callback tied to a schedule list fragment: it takes a Boolean and asks the
 * fragment to refresh using that value.
 */
package app.schedule.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FilterModeChanged extends Lambda implements Function1 {
    public final ScheduleListFragment fragment;

    public FilterModeChanged(ScheduleListFragment scheduleListFragment) {
        super(1);
        this.fragment = scheduleListFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // Unboxing the argument means a null value throws before the refresh runs.
        ScheduleListFragment.refresh(this.fragment, false, false, ((Boolean) obj).booleanValue(), 3);
        return Unit.INSTANCE;
    }
}
