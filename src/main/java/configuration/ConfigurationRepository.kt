/*
 * Gives a Supplier whose every get() decodes the core configuration anew from the current content,
 * so it follows later content changes and gives null when there is none.
 */
package configuration

import core.content.ContentManager
import java.util.function.Supplier

/** The current content's recipes, each read when asked. */
class ConfigurationRepository(private val contentManager: ContentManager) {
    val coreConfiguration = Supplier { contentManager.coreConfiguration() }
}
