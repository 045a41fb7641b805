package resolution

import result.unwrap

/** The instance of a resolution's outcome, as the type the caller expects; throws the failure of one that failed. */
@Suppress("UNCHECKED_CAST")
fun <T> requireResolved(resolved: Any): T = resolved.unwrap() as T
