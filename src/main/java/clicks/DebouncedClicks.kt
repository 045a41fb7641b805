/*
 * The debounce is measured on the monotonic elapsed-time clock.
 */
package clicks

import android.os.SystemClock
import android.view.View

/** Runs [action] on a tap, but not again for taps within [intervalMillis] of the last one it ran for. */
fun View.setOnDebouncedClickListener(intervalMillis: Long, action: (View) -> Unit) {
    // Starting at -interval lets the first tap through; with 500 ms, taps at 1000, 1300 and 1600
    // run, skip, run.
    var last = -intervalMillis
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - last >= intervalMillis) {
            last = now
            action(view)
        }
    }
}
