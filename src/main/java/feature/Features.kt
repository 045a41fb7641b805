package feature

import result.unwrap

/** The instance of a resolution's outcome: throws the failure of one that failed. */
fun requireFeature(resolved: Any): Any? = resolved.unwrap()
