/*
 * A single call that sets up a screen's toolbar from what the implementation holds.
 */
package toolbar

/** How a screen sets up its toolbar; the screen's base fragment applies it once the view exists. */
interface ToolbarConfig {
    fun apply()
}
