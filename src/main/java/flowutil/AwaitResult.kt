package flowutil

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** Waits for a flow's result: its first value. */
suspend fun <T> awaitResult(flow: Flow<T>): T = flow.first()
