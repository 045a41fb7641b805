package db;

import hc.Stage;

import kotlin.jvm.internal.Intrinsics;

import lc.TimeSlot;

import vb.ScheduleItemEntity;

/**
 * One row of the schedule-item join: the item, its time slot and its stage. The DAO passes a null
 * stage for rows without a stageId, and a null item for an all-null row.
 * Such a row's id finds no time slot either, so its slot is null too.
 */
public final class ScheduleItemTimeSlotStageJoined {

    public ScheduleItemTimeSlotStageJoined(ScheduleItemEntity scheduleItem, TimeSlot timeSlot, Stage stage) {
        this.scheduleItem = scheduleItem;
        this.timeSlot = timeSlot;
        this.stage = stage;
    }

    public final ScheduleItemEntity scheduleItem;
    public final TimeSlot timeSlot;
    public final Stage stage;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ScheduleItemTimeSlotStageJoined)) return false;
        ScheduleItemTimeSlotStageJoined that = (ScheduleItemTimeSlotStageJoined) obj;
        ScheduleItemEntity otherScheduleItem = that.scheduleItem;
        if (!Intrinsics.areEqual(this.scheduleItem, otherScheduleItem)) return false;
        if (!Intrinsics.areEqual(this.timeSlot, that.timeSlot)) return false;
        return Intrinsics.areEqual(this.stage, that.stage);
    }

    /**
     * Fields are combined 31-wise and a null stage counts as 0. For example, item hash 1, slot
     * hash 2 and no stage give (1*31+2)*31+0 = 1023.
     */
    @Override
    public final int hashCode() {
        int result = this.scheduleItem == null ? 0 : this.scheduleItem.hashCode();
        result = result * 31 + (this.timeSlot == null ? 0 : this.timeSlot.hashCode());
        Stage stageValue = this.stage;
        result = result * 31 + (stageValue == null ? 0 : stageValue.hashCode());
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder()).append("ScheduleItemTimeSlotStageJoined(scheduleItem=")
                .append(this.scheduleItem).append(", timeSlot=").append(this.timeSlot)
                .append(", stage=").append(this.stage).append(")");
        return builder.toString();
    }

}
