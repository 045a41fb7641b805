/*
 * Gives the project of the content the manager currently holds, or null.
 */
package eventinfo

import core.content.ContentManager

/** The event whose schedule shows: the current content's project. */
class EventInfo(private val contentManager: ContentManager) {
    fun project(): String? = contentManager.currentContent()?.project
}
