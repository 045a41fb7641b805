/*
 * Maps each upstream list of schedule items to the distinct date-times of their details, one date
 * list per emission, via a wrapping collector.
 */
package app.schedule.viewmodel

import java.time.ZonedDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import schedule.ScheduleItemData

internal class DatePickerFlow(
    val upstream: Flow<List<ScheduleItemData>>,
) : Flow<List<ZonedDateTime>> {
    override suspend fun collect(collector: FlowCollector<List<ZonedDateTime>>) {
        upstream.collect(DateGroupCollector(collector))
    }

    class DateGroupCollector<T>(
        val downstream: FlowCollector<List<ZonedDateTime>>,
    ) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            val items = (value as List<ScheduleItemData>).map { it.details }
            // groupBy keeps keys in first-seen order, so times 10:00, 12:00, 10:00 give [10:00,
            // 12:00].
            val dates = ArrayList(items.groupBy {
                it.dateTime
            }.keys)
            downstream.emit(dates)
        }
    }
}
