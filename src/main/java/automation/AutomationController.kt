/*
 * A lookup and queueing contract for automations; resolveAutomation gives null for a key with none
 * bound.
 */
package automation

import com.allevan.event.automation.Automation
import kotlinx.coroutines.Job

/** Finds automations by key and runs them one after another. */
interface AutomationController {
    fun resolveAutomation(key: Automation.Key): Automation?

    suspend fun queue(automation: Automation): Job
}
