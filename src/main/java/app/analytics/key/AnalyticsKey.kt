package app.analytics.key

/** The name of an analytics event's attribute. */
data class AnalyticsKey(val name: String) {
    companion object
}
