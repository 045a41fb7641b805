/*
 * Compares two activity items by passing each one's sortOrder to the given comparator; the list
 * builder supplies nullsLast(naturalOrder()), which puts a null sortOrder after every number.
 */
package app.activities;

import activitylist.ActivityListItem;

import java.util.Comparator;

public final class ItemOrderComparator<T> implements Comparator {
    public final Comparator delegate;

    public ItemOrderComparator(Comparator comparator) {
        this.delegate = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        return this.delegate.compare(((ActivityListItem.ActivityItem) a).sortOrder, ((ActivityListItem.ActivityItem) b).sortOrder);
    }
}
