@file:JvmName("Results")

package result

/** The instance of a resolution's outcome: throws the failure of one that failed. */
fun Any?.unwrap(): Any? = if (this is Result<*>) getOrThrow() else this
