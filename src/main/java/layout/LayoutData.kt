/*
 * Marks the decoded params a screen shows; it declares no members itself.
 */
package layout

/** What a screen shows: the params of one layout of the content, decoded for its fragment. */
interface LayoutData {
    companion object
}
