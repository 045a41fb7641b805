/*
 * Feeds every touch to a pinch detector that sets the view's own scale on both axes together, so
 * the image zooms about the view's pivot without stretching.
 */
package com.allevan.interfacekit.fullscreenmedia.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/** An image view that a pinch zooms, from its fitted size up to four times that. */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val pinch = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Multiplies the current scale by the pinch's step, then clamps it: at 3.5, a 1.5 step
            // gives 5.25, which is held at 4. Shrinking stops at 1.
            val scale = (scaleX * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
            scaleX = scale
            scaleY = scale
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = pinch.onTouchEvent(event)

    private companion object {
        const val MAX_SCALE = 4f
    }
}
