/*
 * Wraps an event name so that its string form is the bare name.
 */
package analytics

/** The name an analytics event is sent under. */
data class EventName(val name: String) {
    override fun toString() = name
}
