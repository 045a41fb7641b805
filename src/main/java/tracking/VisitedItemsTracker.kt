package tracking

/** The analytics sink, under the name the list's view model is built with. */
typealias VisitedItemsTracker = EventTracker
