@file:JvmName("Results")

package app.results

import result.unwrap

/** The container's unwrap, under the name the geo map's storage calls it by. */
fun unwrap(outcome: Any?): Any? = outcome.unwrap()
