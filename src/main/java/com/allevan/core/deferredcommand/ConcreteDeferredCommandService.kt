package com.allevan.core.deferredcommand

import androidx.lifecycle.d_2
import androidx.lifecycle.p_2
import androidx.lifecycle.x
import bm.t0_2
import deferred.DeferredCommand
import deferred.DeferredCommandService
import deferred.DeferredCommandStore
import deferred.startCommandSync
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.f_2
import kotlinx.coroutines.withContext
import logging.Logger
import persistence.openStore
import sources.SourceFactory
import storage.LocalStorage
import java.util.UUID

class ConcreteDeferredCommandService(
    commands: ArrayList<DeferredCommand>,
    private val settings: LocalStorage,
    private val logger: Logger,
    service: SourceFactory,
    owner: x,
    subScope: kotlinx.coroutines.internal.d_2,
    private val dispatcher: t0_2
) : DeferredCommandService, d_2 {

    private var mutex: f_2? = null

    private val commands: Map<DeferredCommandKey, DeferredCommand>
    private val revisionFlow: MutableStateFlow<UUID>

    init {
        this.commands = commands.associateBy(DeferredCommand::key)
        this.revisionFlow = MutableStateFlow(UUID.randomUUID())

        subScope.launch { startCommandSync(this@ConcreteDeferredCommandService, service) }
        owner.w.a(this)
    }

    // Emits a fresh revision on this lifecycle callback.
    override fun m(source: p_2) {
        revisionFlow.value = UUID.randomUUID()
    }

    override suspend fun defer(state: DeferredCommandState) {
        withContext(dispatcher) {
            // Appends the state to the persisted set of deferred command states.
            val states = DeferredCommandStore(openStore(settings.backend)).deferredCommandStates.get().toMutableSet()
            states.add(state)
            DeferredCommandStore(openStore(settings.backend)).deferredCommandStates.set(states)
        }

        revisionFlow.value = UUID.randomUUID()
    }
}
