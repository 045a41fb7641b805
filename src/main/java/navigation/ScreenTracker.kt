package navigation

/** A screen that tracks its own screen views, each time it is shown. */
interface ScreenTracker
