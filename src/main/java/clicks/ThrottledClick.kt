/*
 * Applies the same throttling rule as setOnDebouncedClickListener, with last null until the first
 * click.
 */
package clicks

import android.os.SystemClock
import android.view.View

/** Click listeners that take one click in each interval, so that a double tap acts once. */
object ThrottledClick {
    fun attach(view: View, intervalMs: Long, onClick: () -> Unit) {
        // Each attach keeps its own last time, so views never block each other's clicks.
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= intervalMs) {
                last = now
                onClick()
            }
        }
    }
}
