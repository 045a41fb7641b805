/*
 * Turns a tracked key into a queued automation; keys with no automation are ignored.
 */
package automation

import com.allevan.event.automation.Automation

/** Tells the automations what the person did: the automation bound under an event's key, if any, is queued. */
class AutomationTracker(private val controller: AutomationController) {
    suspend fun track(key: Automation.Key) {
        // Returns once the automation is queued; it does not wait for the returned Job.
        controller.resolveAutomation(key)?.let { controller.queue(it) }
    }
}
