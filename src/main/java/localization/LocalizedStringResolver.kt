/*
 * Looks translation keys up in the current content's tables, and gives any Context a shortcut that
 * reaches the resolver through the app's dependency graph.
 */
package localization

import android.content.Context
import app.io.AppContext
import core.content.ContentManager
import java.util.Locale

/** The texts of the current content, in the device's language (else English); a key with no text shows the key. */
class LocalizedStringResolver(private val contentManager: ContentManager) {
    fun localize(key: String): String {
        // With no current content there are no tables, so the key itself is shown.
        val translations = contentManager.currentContent()?.translations ?: return key
        // English is used only when the device language has no table at all; a table that exists
        // but lacks the key gives the key, not the English text.
        return (translations[Locale.getDefault().language] ?: translations["en"])?.get(key) ?: key
    }
}

/** The text of [key] in the current content. */
fun Context.localize(key: String): String = AppContext.getResolver().get<LocalizedStringResolver>().localize(key)
