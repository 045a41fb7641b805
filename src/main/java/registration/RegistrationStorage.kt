/*
 * Reads the project from the applied content on each call; null when no content is applied.
 */
package registration

import core.content.ContentManager

/** The project this device is registered for: the one whose content is applied. */
class RegistrationStorage(private val contentManager: ContentManager) {
    fun currentProject(): String? = contentManager.currentContent()?.project
}
