/*
 * Returns Dispatchers.IO on every call.
 */
package core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers view models load on. */
class DispatcherProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
