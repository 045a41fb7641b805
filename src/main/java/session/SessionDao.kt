/*
 * A Room DAO whose inserts each write a whole list; Room generates their code, and under its
 * default conflict strategy a duplicate key aborts the insert.
 */
package session

import androidx.room.Dao
import androidx.room.Insert
import hc.Stage
import lc.TimeSlot
import vb.ScheduleItemEntity

/** Writes the schedule: items, their time slots and stages (db.ScheduleItemDaoImpl reads them). */
@Dao
interface SessionDao {
    @Insert
    fun insertScheduleItems(items: List<ScheduleItemEntity>)

    @Insert
    fun insertTimeSlots(timeSlots: List<TimeSlot>)

    @Insert
    fun insertStages(stages: List<Stage>)
}
