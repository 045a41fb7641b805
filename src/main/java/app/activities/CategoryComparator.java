/*
 * Orders ScheduleItemData by name using compareValues, so a null name sorts before any non-null
 * name.
 */
package app.activities;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import schedule.ScheduleItemData;

public final class CategoryComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((ScheduleItemData) a).name, ((ScheduleItemData) b).name);
    }
}
