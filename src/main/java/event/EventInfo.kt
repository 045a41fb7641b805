package event

/** The event info, under the name the list's view model uses. */
typealias EventInfo = eventinfo.EventInfo
