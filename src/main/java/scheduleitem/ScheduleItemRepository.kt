package scheduleitem

/** The schedule repository, under the name the detail loader uses. */
typealias ScheduleItemRepository = repository.ScheduleRepository
