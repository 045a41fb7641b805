/*
 * Maps layout parameter types to attribute names and turns a screen plus typed parameters into a
 * screen event keyed by those names.
 */
package analytics

/** The parameters a screen view carries about what it shows, by the attribute names they are sent under. */
enum class LayoutParamType(val key: String) {
    PREFAB_ID("prefab_id"),
    INTERNAL_ID("internal_id"),
}

/**
 * Top-level aliases of the two enum constants.
 */
val PREFAB_ID = LayoutParamType.PREFAB_ID

val INTERNAL_ID = LayoutParamType.INTERNAL_ID

/** The performer detail screen the content names [name]. */
fun Screen.Companion.performerDetail(name: String) = Screen(name, "performer_detail")

/** The event of [screen] shown with [params]. */
fun ScreenViewEvent(screen: Screen, params: Map<LayoutParamType, String>) = ScreenEvent(screen, params.mapKeys { it.key.key })
