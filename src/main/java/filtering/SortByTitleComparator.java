package filtering;

import filterbar.FilterBarData;

import java.util.Comparator;

/**
 * Orders filter bar items by title; elements of any other type fail on the cast.
 */
public final class SortByTitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return bj.b_2.i(((FilterBarData.Item) first).title, ((FilterBarData.Item) second).title);
    }
}
