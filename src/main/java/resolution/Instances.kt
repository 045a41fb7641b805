package resolution

import result.unwrap

/** The instance of a resolution's outcome; throws the failure of one that failed. */
fun unwrap(resolved: Any?): Any? = resolved.unwrap()
