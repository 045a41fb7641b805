/*
 * No-argument callback that navigates from the schedule list fragment to the route held by one
 * search layout entry.
 */
package app.schedule.list;

import com.allevan.event.scheduleItem.ScheduleLayoutData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;

import navigation.Navigator;

public final class SearchSelectAction extends Lambda implements Function0 {
    public final ScheduleListFragment fragment;
    public final ScheduleLayoutData.Search search;

    public SearchSelectAction(ScheduleListFragment scheduleListFragment, ScheduleLayoutData.Search search) {
        super(0);
        this.fragment = scheduleListFragment;
        this.search = search;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] properties = ScheduleListFragment.delegatedProperties;
        ScheduleListFragment scheduleListFragment = this.fragment;
        // The navigator is fetched with getValue() each time the action runs; navigate is called
        // through DefaultImpls, the static holder of the Navigator interface's default method
        // implementations, with the route and the fragment.
        Navigator.DefaultImpls.navigate((Navigator) scheduleListFragment.navigator.getValue(), this.search.route, scheduleListFragment);
        return Unit.INSTANCE;
    }
}
