package tracking

/** The analytics events' sink, under the name the view models use. */
typealias Tracker = EventTracker
