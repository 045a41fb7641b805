/*
 * Collects service.revisions and does not return until that flow completes. Each revision runs the
 * bound states in a single pass.
 */
package deferred

import com.allevan.core.deferredcommand.ConcreteDeferredCommandService
import com.allevan.core.deferredcommand.DeferredCommandState
import kotlinx.coroutines.sync.withLock
import logging.logError
import sources.SourceFactory

/**
 * On each revision of [service], runs the kept states whose command is bound, from the screen [sources]
 * gives, and drops them from storage; a failing command is logged and dropped too. A state whose key
 * has no command is kept.
 */
suspend fun startCommandSync(service: ConcreteDeferredCommandService, sources: SourceFactory) {
    service.revisions.collect {
        val done = mutableSetOf<DeferredCommandState>()
        // The kept set is read without the mutex, and only the removal is locked. The removal
        // subtracts done from a freshly read set, so states deferred during the run are kept.
        for (state in service.store().deferredCommandStates.get()) {
            val command = service.deferredCommands[state.key] ?: continue
            runCatching { command.run(state.data, sources.source()) }
                .onFailure { service.log.logError("Deferred command ${state.key.key} failed", it) }
            // Reached after a failure too, so each bound state gets exactly one attempt.
            done += state
        }
        if (done.isNotEmpty()) service.mutex.withLock { service.store().deferredCommandStates.run { set(get() - done) } }
    }
}
