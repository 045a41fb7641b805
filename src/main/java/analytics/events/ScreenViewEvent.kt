package analytics.events

/** The event of a screen shown, under the name the editorial page uses. */
typealias ScreenViewEvent = analytics.ScreenEvent
