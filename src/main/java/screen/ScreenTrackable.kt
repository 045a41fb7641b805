package screen

/** A screen that tracks its own screen views (each time it is resumed). */
interface ScreenTrackable
