package support

import kotlinx.coroutines.CoroutineScope
import result.unwrap
import kotlin.coroutines.CoroutineContext

/** Helpers the container's Java callers use. */
object Extensions {
    /** The instance of a resolution's outcome; throws the failure of one that failed. */
    @JvmStatic
    fun unwrap(outcome: Any?): Any? = outcome.unwrap()

    /** A new scope running in [context]. */
    @JvmStatic
    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
