package location

/** The stages, under the name the detail loader uses. */
typealias LocationRepository = locations.LocationRepository
