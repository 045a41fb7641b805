package analytics

/** The name of one value sent with an analytics event. */
data class AnalyticsKey(val name: String) {
    override fun toString() = name

    companion object
}

val AnalyticsKey.Companion.onboardingKey get() = AnalyticsKey("onboarding")

val AnalyticsKey.Companion.projectIdKey get() = AnalyticsKey("project_id")

val AnalyticsKey.Companion.projectTitleKey get() = AnalyticsKey("project_title")
