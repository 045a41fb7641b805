/*
 * Routes a view's touches through a GestureDetector, so only a completed single tap calls onClick
 * and then onTap.
 */
package views

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** A card's touches: a tap runs [onClick], then [onTap]; other gestures do nothing. */
class CardTouchListener(context: Context, private val onClick: () -> Unit, private val onTap: () -> Unit) : View.OnTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event keeps the rest of the gesture coming to this listener.
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onClick()
            onTap()
            return true
        }
    })

    /**
     * Returning the detector's answer consumes the touches, so the view's own click handling
     * doesn't also run.
     */
    override fun onTouch(view: View, event: MotionEvent) = detector.onTouchEvent(event)
}
