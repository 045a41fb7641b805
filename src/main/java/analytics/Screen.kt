/*
 * Names a screen by its content name and kind and builds its screen_view event, counted once. A
 * caller attribute called screen_name or screen_type overrides the screen's own value.
 */
package analytics

/** A screen as analytics names it: the content's name for it and the kind of screen it is. */
data class Screen(val name: String, val type: String) {
    companion object
}

/** The screen of kind [type] that the content names [name]. */
fun Screen.Companion.named(name: String, type: String) = Screen(name, type)

/** The event of a screen shown: the screen's name and kind come first among its attributes. */
class ScreenEvent(val screen: Screen, attributes: Map<String, String>) :
    AnalyticsEvent(SCREEN_VIEW, mapOf("screen_name" to screen.name, "screen_type" to screen.type) + attributes, 1) {

    // Repeated keys keep their last value.
    constructor(screen: Screen, attributes: List<Pair<String, String>>) : this(screen, attributes.toMap())

    companion object {
        const val SCREEN_VIEW = "screen_view"
    }
}
