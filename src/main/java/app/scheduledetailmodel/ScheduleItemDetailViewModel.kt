package app.scheduledetailmodel

/** The schedule item detail's view model: the detail loader, under the name the detail screen uses. */
internal typealias ScheduleItemDetailViewModel = app.schedule.viewmodel.ScheduleItemDetailLoader
