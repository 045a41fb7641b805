/*
 * Places every timeline item at the rectangle the adapter computed for it, shifted by a shared
 * scroll offset on each axis the item scrolls along, and attaches only those that end up on
 * screen. Scrolling clamps the offset to the content size, then lays the items out at once or asks
 * for a new layout pass. scrollTo sets the offset directly and always waits for the next layout.
 * Items are added in depth order, so later additions draw over earlier ones.
 */
package com.allevan.event.scheduleItem.ui.timeline

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import timeline.TimelineAdapter
import java.time.ZonedDateTime

/**
 * Lays the timeline's items out where the adapter placed them, scrolled across and down by
 * [scrollPosition] (items that do not scroll on an axis stay put on it). Backgrounds go below the
 * entries, the cursors above them.
 */
class TimelineLayoutManager(private val adapter: TimelineAdapter) : RecyclerView.LayoutManager() {
    /** The recycler of the last layout, for scrolling from outside a layout pass. */
    var recycler: RecyclerView.Recycler? = null
        /**
         * Set by each layout pass, so it stays null until the first one.
         */
        private set

    /**
     * Pixels the content is scrolled right (x) and down (y), kept between 0 and content size minus
     * view size on each axis.
     */
    val scrollPosition = Point()

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT)

    override fun canScrollHorizontally() = true

    override fun canScrollVertically() = true

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        this.recycler = recycler
        fill(recycler)
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The upper bound is floored at 0, so content narrower than the view cannot scroll. With
        // contentWidth 2000, width 800, x at 1150 and dx 100, the sum 1250 is clamped to 1200, and
        // 50 is returned as the distance moved.
        val x = (scrollPosition.x + dx).coerceIn(0, maxOf(0, adapter.contentWidth - width))
        // Returning the distance really moved rather than dx lets RecyclerView see when an edge is
        // reached, since it gets 0 there.
        val moved = x - scrollPosition.x
        scrollPosition.x = x
        refill(recycler, state)
        return moved
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        val y = (scrollPosition.y + dy).coerceIn(0, maxOf(0, adapter.contentHeight - height))
        val moved = y - scrollPosition.y
        scrollPosition.y = y
        refill(recycler, state)
        return moved
    }

    /**
     * Scrolls from outside a layout pass, for instance with the stored recycler, handing over a
     * fresh State, and gives the pixels moved.
     */
    fun offsetHorizontally(dx: Int, recycler: RecyclerView.Recycler) = scrollHorizontallyBy(dx, recycler, RecyclerView.State())

    /** Scrolls across so that [target] shows a third of the way in (the start when null). */
    fun scrollTo(target: ZonedDateTime?) {
        // Puts the target a third of the way into the view: at position 1500 in a 900-wide view, x
        // is 1500 - 300 = 1200 before clamping.
        val x = target?.let { adapter.positionOf(it) - width / 3 } ?: 0
        scrollPosition.x = x.coerceIn(0, maxOf(0, adapter.contentWidth - width))
        requestLayout()
    }

    /** Lays the items out again now, or (when [state] is not the list's current one, as after a change of items) in the next layout. */
    private fun refill(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Fills immediately only when the given state's item count matches the current one and no
        // structure change is pending; otherwise the work is left to the next pass.
        if (state.itemCount == itemCount && !state.didStructureChange()) fill(recycler) else requestLayout()
    }

    private fun fill(recycler: RecyclerView.Recycler) {
        // Every pass starts from scrap, so views that no longer intersect the screen stay unused
        // and get recycled.
        detachAndScrapAttachedViews(recycler)
        val visible = Rect(0, 0, width, height)
        // The sort is stable, so items of equal depth keep adapter order, and each later add draws
        // on top.
        val positions = (0 until itemCount).sortedBy { depth(adapter.layoutItems[it].type) }
        for (position in positions) {
            val item = adapter.layoutItems[position]
            val rect = Rect(item.rect).apply {
                // An item that does not scroll on an axis gets no offset there, so it stays fixed
                // on that axis.
                offset(if (item.scrollsHorizontally) -scrollPosition.x else 0, if (item.scrollsVertically) -scrollPosition.y else 0)
            }
            // Empty rectangles and off-screen items get no view at all.
            if (rect.isEmpty || !Rect.intersects(rect, visible)) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            // Exact specs force the view to the adapter's size, whatever its own wrap_content
            // params say.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY),
            )
            layoutDecorated(view, rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * Lower depths are added first and so drawn underneath. EVENT and STAGE share a level,
     * HOUR_BACKGROUND draws over them, and HOUR draws over that.
     */
    private fun depth(type: TimelineAdapter.ItemType) = when (type) {
        TimelineAdapter.ItemType.BACKGROUND_PANEL -> 0
        TimelineAdapter.ItemType.HOUR_SEPARATOR -> 1
        TimelineAdapter.ItemType.EVENT, TimelineAdapter.ItemType.STAGE -> 2
        TimelineAdapter.ItemType.HOUR_BACKGROUND -> 3
        TimelineAdapter.ItemType.HOUR -> 4
        TimelineAdapter.ItemType.TIMELINE_CURSOR, TimelineAdapter.ItemType.HOURLINE_CURSOR -> 5
    }
}
