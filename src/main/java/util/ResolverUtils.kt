@file:JvmName("ResolverUtils")

package util

import result.unwrap as instance

/** The instance of a resolution's outcome; throws the failure of one that failed. */
fun unwrap(outcome: Any?): Any? = outcome.instance()
