package event.performers.tags;

import java.util.Comparator;

import zalrino.PerformerListItem;

/**
 * Primary sort key: compares performer items by their order. Any other row type fails with
 * ClassCastException.
 */
public final class SortOrderComparator<T> implements Comparator {
    public final Comparator comparator;

    public SortOrderComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return comparator.compare(((PerformerListItem.PerformerItem) first).order, ((PerformerListItem.PerformerItem) second).order);
    }
}
