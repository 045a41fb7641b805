package event

/** The event of a screen shown, under the name the full-screen media uses. */
typealias ScreenViewEvent = analytics.ScreenEvent
