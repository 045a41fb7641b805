package analytics

/** A screen as analytics names it, under the name the locations list uses. */
typealias AnalyticsScreen = Screen

fun Screen.Companion.create(name: String, type: String) = named(name, type)
