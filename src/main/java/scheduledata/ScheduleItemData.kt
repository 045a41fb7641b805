package scheduledata

/** The schedule item data, under the name the list's view data flow uses. */
typealias ScheduleItemData = schedule.ScheduleItemData
