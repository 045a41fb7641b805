/*
 * A fun interface, so a lambda that returns the fragment can stand for it.
 */
package sources

import androidx.fragment.app.Fragment

/** Gives the screen a deferred command runs from (null when none shows). */
fun interface SourceFactory {
    fun source(): Fragment?
}
