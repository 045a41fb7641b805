@file:JvmName("ResolverUtils")

package util

import kotlinx.coroutines.CoroutineScope
import result.unwrap as instance
import kotlin.coroutines.CoroutineContext

/** The instance of a resolution's outcome; throws the failure of one that failed. */
fun unwrap(outcome: Any?): Any? = outcome.instance()

/** A new scope running in [context]. */
fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
