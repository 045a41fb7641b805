package event.performers.tags;

import cb.ScheduleItemData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders schedule items by their b field. compareValues puts nulls before any non-null value.
 */
public final class ItemNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ScheduleItemData) first).b, ((ScheduleItemData) second).b);
    }
}
