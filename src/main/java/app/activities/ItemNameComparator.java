/*
 * Breaks ties left by the sort-order comparison by comparing titles lower-cased with the view
 * model's locale.
 */
package app.activities;

import activitylist.ActivityListItem;

import com.allevan.event.activity.viewmodel.ActivitiesListViewModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ItemNameComparator<T> implements Comparator {
    public final Comparator delegate;
    public final ActivitiesListViewModel this$0;

    public ItemNameComparator(ItemOrderComparator comparator, ActivitiesListViewModel activitiesListViewModel) {
        this.delegate = comparator;
        this.this$0 = activitiesListViewModel;
    }

    @Override
    public final int compare(Object a, Object b) {
        // Both arguments are cast to ActivityItem, so only lists of activity items may be sorted
        // with this.
        int result = this.delegate.compare(a, b);
        if (result == 0) {
            String first = ((ActivityListItem.ActivityItem) a).title.toLowerCase(this.this$0.locale);
            Intrinsics.checkNotNullExpressionValue(first, "this as java.lang.String).toLowerCase(locale)");
            String second = ((ActivityListItem.ActivityItem) b).title.toLowerCase(this.this$0.locale);
            Intrinsics.checkNotNullExpressionValue(second, "this as java.lang.String).toLowerCase(locale)");
            // Example: with equal sortOrder, "beta" and "Alpha" become "beta" and "alpha", so
            // "Alpha" sorts first; titles differing only in case compare equal.
            result = ComparisonsKt.compareValues(first, second);
        }
        return result;
    }
}
