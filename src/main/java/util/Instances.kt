package util

import result.unwrap as instance

/** Resolution outcomes, under the name the conditions use. */
object Instances {
    /** The instance of a resolution's outcome; throws the failure of one that failed. */
    fun unwrap(outcome: Any?): Any? = outcome.instance()
}
