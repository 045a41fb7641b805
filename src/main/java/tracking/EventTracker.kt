package tracking

/** The analytics events' sink; the notification repository is given it and tracks nothing itself. */
class EventTracker
