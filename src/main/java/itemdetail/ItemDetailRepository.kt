package itemdetail

/** A schedule item's details, under the name the detail loader uses. */
typealias ItemDetailRepository = details.DetailRepository
