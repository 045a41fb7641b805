/*
 * Each listener keeps its own last-run time, measured with elapsedRealtime so wall-clock changes
 * don't matter.
 */
package ui

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, unless the last one it ran for was less than [intervalMs] ago. */
fun View.setThrottledClickListener(intervalMs: Long, action: (View) -> Unit) {
    var last = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        // The first click always runs.
        if (last == 0L || now - last >= intervalMs) {
            last = now
            action(view)
        }
    }
}
