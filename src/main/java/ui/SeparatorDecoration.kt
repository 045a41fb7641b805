/*
 * An item decoration that reserves one pixel under each qualifying list item and draws a line into
 * it, inset from the start by the style's dp value.
 */
package ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Draws a one-pixel line in [style]'s colour below each item of a list (the last one only if the style says so). */
class SeparatorDecoration(private val style: SeparatorStyle) : RecyclerView.ItemDecoration() {
    private val paint = Paint().also { it.color = style.color }

    private fun hasSeparator(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 3 items, positions 0 and 1 always get a line and position 2 gets one only with
        // afterLast. A view with no adapter position, such as one being removed, gets none.
        return position != RecyclerView.NO_POSITION && (style.afterLast || position < count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The one-pixel bottom offset is the space onDraw paints, so lines don't cover the next
        // item.
        outRect.set(0, 0, 0, if (hasSeparator(view, parent)) 1 else 0)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Converts dp to pixels: 16 dp at density 2 is 32 px. A null inset means no inset.
        val inset = (style.insetDp ?: 0) * parent.resources.displayMetrics.density
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasSeparator(child, parent)) continue
            canvas.drawRect(parent.paddingLeft + inset, child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.bottom + 1f, paint)
        }
    }
}
