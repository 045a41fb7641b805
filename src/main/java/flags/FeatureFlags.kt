/*
 * A single AtomicReference that any thread may read or replace; it starts as null.
 */
package flags

import java.util.concurrent.atomic.AtomicReference

/** App-wide switches; rootNavigation holds the navigation controller at the root of the screen. */
object FeatureFlags {
    @JvmField
    val rootNavigation = AtomicReference<Any?>(null)
}
