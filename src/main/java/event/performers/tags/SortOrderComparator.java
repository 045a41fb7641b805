package event.performers.tags;

import java.util.Comparator;

import zalrino.g_2;

/**
 * Primary sort key: compares performer items by their e field. Any other row type fails with
 * ClassCastException.
 */
public final class SortOrderComparator<T> implements Comparator {
    public final Comparator comparator;

    public SortOrderComparator(Comparator comparator) {
        this.comparator = comparator;
    }

    @Override
    public final int compare(Object first, Object second) {
        return comparator.compare(((g_2.a_2) first).e, ((g_2.a_2) second).e);
    }
}
