/*
 * Predicate for removeAll that returns true only for an activity item whose id is absent from the
 * favorite set, so such items are removed.
 */
package app.activities;

import activitylist.ActivityListItem;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Matches activities that are not among the favorites.
public final class FavoritesFilter extends Lambda implements Function1 {
    /**
     * The caller's set, held by reference.
     */
    public final Set<Long> $favoriteIds;

    public FavoritesFilter(Set<Long> set) {
        super(1);
        this.$favoriteIds = set;
    }

    @Override
    public final Object invoke(Object o) {
        ActivityListItem it = (ActivityListItem) o;
        Intrinsics.checkNotNullParameter(it, "it");
        ActivityListItem.ActivityItem item = it instanceof ActivityListItem.ActivityItem ? (ActivityListItem.ActivityItem) it : null;
        if (item != null) {
            return !this.$favoriteIds.contains(item.getItemId());
        }
        // Widget and other non-activity items yield false and are never removed.
        return Boolean.valueOf(false);
    }
}
