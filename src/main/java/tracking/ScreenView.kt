package tracking

/** The event of a screen shown, under the name the performers list uses. */
typealias ScreenView = analytics.ScreenEvent
