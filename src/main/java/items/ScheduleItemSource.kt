package items

import repository.ScheduleRepository

/** The schedule repository, under the name the list's view model is built with. */
interface ScheduleItemSource : ScheduleRepository
