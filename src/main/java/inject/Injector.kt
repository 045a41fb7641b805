package inject

import result.unwrap

/** The container's unwrap, under the name IsInMyLocationsCondition calls it by. */
object Injector {
    fun unwrap(outcome: Any?): Any? = outcome.unwrap()
}
