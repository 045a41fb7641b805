/*
 * Declares the schedule item reads. Each returns joined rows, so an item with several time slots
 * appears once per slot and a list can hold the same item more than once.
 */
package db;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.List;

/**
 * Schedule items with their time slot and stage, one row per time slot.
 */
public interface ScheduleItemDao {

    List<ScheduleItemTimeSlotStageJoined> findByActivityId(long activityId);

    /**
     * Takes the performer ids as one String, not as a list.
     */
    List<ScheduleItemTimeSlotStageJoined> findByPerformerIds(String performerIds);

    List<ScheduleItemTimeSlotStageJoined> findByRawQuery(SupportSQLiteQuery query);

    List<ScheduleItemTimeSlotStageJoined> findByIds(List<Long> ids);
}
