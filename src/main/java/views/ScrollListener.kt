/*
 * Reports after each scroll whether the list can still scroll up, meaning it has left its top.
 */
package views

import androidx.recyclerview.widget.RecyclerView

/** Tells [callback], each time [recyclerView] scrolls, whether it is scrolled away from its top. */
class ScrollListener(
    private val recyclerView: RecyclerView,
    private val callback: (Boolean) -> Unit,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) = callback(recyclerView.canScrollVertically(-1))
}
