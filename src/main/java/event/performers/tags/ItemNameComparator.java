package event.performers.tags;

import com.allevan.event.scheduleItem.ui.ScheduleItemViewData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders schedule items by their name. compareValues puts nulls before any non-null value.
 */
public final class ItemNameComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ComparisonsKt.compareValues(((ScheduleItemViewData) first).getName(), ((ScheduleItemViewData) second).getName());
    }
}
