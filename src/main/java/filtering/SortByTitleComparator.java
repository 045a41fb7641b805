/*
 * Comparator ordering filter bar items by title with compareValues, which sorts null titles first;
 * non-items throw ClassCastException.
 */
package filtering;

import filterbar.FilterBarData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortByTitleComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((FilterBarData.Item) first).title, ((FilterBarData.Item) second).title);
    }
}
