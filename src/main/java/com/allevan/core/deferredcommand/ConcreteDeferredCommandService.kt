/*
 * Keeps the registered commands by key, persists queued command states, and publishes a new random
 * revision whenever something may need processing. Construction launches startCommandSync in the
 * given scope and registers for lifecycle callbacks, so each resume also publishes a revision.
 * defer adds a state to the stored set on the dispatcher while holding the shared mutex, and then
 * publishes a revision.
 */
package com.allevan.core.deferredcommand

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import deferred.DeferredCommand
import deferred.DeferredCommandService
import deferred.DeferredCommandStore
import deferred.startCommandSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.Logger
import persistence.Store
import sources.SourceFactory
import storage.LocalStorage
import java.util.UUID

class ConcreteDeferredCommandService(
    commands: ArrayList<DeferredCommand>,
    private val settings: LocalStorage,
    private val logger: Logger,
    service: SourceFactory,
    owner: LifecycleOwner,
    subScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) : DeferredCommandService, DefaultLifecycleObserver {

    /** Held while the stored set of deferred command states is read and written again (here and by startCommandSync). */
    internal val mutex = Mutex()

    private val commands: Map<DeferredCommandKey, DeferredCommand>
    private val revisionFlow: MutableStateFlow<UUID>

    init {
        // associateBy keeps the last command when two share a key.
        this.commands = commands.associateBy(DeferredCommand::key)
        // The flow starts with a value, and every later UUID differs from the current one, so each
        // assignment reaches collectors.
        this.revisionFlow = MutableStateFlow(UUID.randomUUID())

        // Both fields are assigned above, so the launched sync can already read them.
        subScope.launch { startCommandSync(this@ConcreteDeferredCommandService, service) }
        owner.lifecycle.addObserver(this)
    }

    // Emits a fresh revision on this lifecycle callback.
    override fun onResume(source: LifecycleOwner) {
        revisionFlow.value = UUID.randomUUID()
    }

    override suspend fun defer(state: DeferredCommandState) {
        withContext(dispatcher) {
            mutex.withLock {
                // Appends the state to the persisted set of deferred command states.
                val states = DeferredCommandStore(Store(settings.backend)).deferredCommandStates.get().toMutableSet()
                // Equality is by uuid, so two states with the same key and data are both kept.
                states.add(state)
                DeferredCommandStore(Store(settings.backend)).deferredCommandStates.set(states)
            }
        }

        // The revision is published after the lock is released.
        revisionFlow.value = UUID.randomUUID()
    }

    // Read by startCommandSync.
    internal val revisions: StateFlow<UUID> get() = revisionFlow
    internal val deferredCommands get() = commands
    internal val log get() = logger
    /**
     * Each call builds a new store wrapper over the same backend.
     */
    internal fun store() = DeferredCommandStore(Store(settings.backend))
}
