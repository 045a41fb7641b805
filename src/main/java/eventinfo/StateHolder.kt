/*
 * Hands out the single Context it was built with on every call.
 */
package eventinfo

import android.content.Context

/** Holds the app's state the detail view models read: its context, which they keep none of. */
class StateHolder(private val context: Context) {
    fun context(): Context = context
}
