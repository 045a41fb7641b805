/*
 * When the list is scrolled, the 4 dp elevation is converted to pixels with the screen density; at
 * the top it drops to zero.
 */
package app.inbox

/** Raises the inbox's toolbar above its list while the list is scrolled away from its top. */
class ScrollCallback(private val fragment: InboxFragment) : (Boolean) -> Unit {
    override fun invoke(scrolled: Boolean) {
        val toolbar = fragment.binding.inboxToolbar
        toolbar.elevation = if (scrolled) ELEVATION_DP * toolbar.resources.displayMetrics.density else 0f
    }

    private companion object {
        const val ELEVATION_DP = 4
    }
}
