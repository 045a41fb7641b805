/*
 * Open so that subclasses such as ScreenEvent can supply their own name and attributes.
 */
package analytics

/** An analytics event: its name, its attributes and its value (how many times it happened). */
open class AnalyticsEvent(val name: String, val attributes: Map<String, String>, val value: Int) {
    companion object
}
