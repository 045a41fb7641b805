package events

/** The event of a screen shown, under the name the activities list uses. */
typealias ScreenViewEvent = analytics.ScreenEvent
