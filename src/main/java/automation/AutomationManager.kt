package automation

import com.allevan.event.automation.Automation
import logging.logError
import resolution.FeatureResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.Logger

class AutomationManager(
    private val resolver: FeatureResolver,
    private val logger: Logger,
    private val scope: CoroutineScope,
) : AutomationController {

    private var queueJob: Job? = null

    /** Held from the wait for the earlier job until the new one is in [queueJob], so callers queue one at a time. */
    private val queueLock = Mutex()

    /**
     * Any failure to resolve is logged and turned into null, so callers must handle a missing
     * automation.
     */
    override fun resolveAutomation(key: Automation.Key): Automation? {
        return try {
            resolver.resolve(Automation::class, key)
        } catch (t: Throwable) {
            logger.logError("Failed to resolve automation for key $key", t)
            null
        }
    }

    /**
     * Suspends the caller until the earlier job ends. The new automation then runs in the
     * manager's scope, not the caller's.
     */
    override suspend fun queue(automation: Automation): Job {
        queueLock.withLock {
            // Wait for the previously queued automation before starting the next one
            queueJob?.join()

            val job = scope.launch {
                automation.execute()
            }

            queueJob = job
            // Clears the slot once the job completes, whether it finishes, fails or is cancelled.
            job.invokeOnCompletion {
                queueJob = null
            }

            return job
        }
    }
}
