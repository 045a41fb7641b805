package support

import result.unwrap

/** Helpers the container's Java callers use. */
object Extensions {
    /** The instance of a resolution's outcome; throws the failure of one that failed. */
    @JvmStatic
    fun unwrap(outcome: Any?): Any? = outcome.unwrap()
}
