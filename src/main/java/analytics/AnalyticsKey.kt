/*
 * Names attribute keys for analytics values. The empty companion lets the well-known keys below
 * hang off AnalyticsKey as extension properties, and each of them builds a fresh, equal-by-name
 * key on every read.
 */
package analytics

/** The name of one value sent with an analytics event. */
data class AnalyticsKey(val name: String) {
    override fun toString() = name

    companion object
}

val AnalyticsKey.Companion.onboardingKey get() = AnalyticsKey("onboarding")

val AnalyticsKey.Companion.projectIdKey get() = AnalyticsKey("project_id")

val AnalyticsKey.Companion.projectTitleKey get() = AnalyticsKey("project_title")

/** The id of the item a screen shows. */
val AnalyticsKey.Companion.IdKey get() = AnalyticsKey("id")

/** A readable payload of the item a screen shows, such as its name. */
val AnalyticsKey.Companion.PayloadKey get() = AnalyticsKey("payload")
