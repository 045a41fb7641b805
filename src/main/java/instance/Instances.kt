package instance

import result.unwrap

/** The instance of a resolution's outcome, under the name the Thuzi conditions use. */
fun unwrap(resolved: Any?): Any? = resolved.unwrap()
