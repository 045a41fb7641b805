/*
 * Picks the language a content's texts are shown in, reads the locale of the app's configuration
 * through the feature resolver, and turns a top bar's optional title key into its text.
 */
package localization

import android.content.Context
import resolution.FeatureResolver
import java.util.Locale

/**
 * The language to show, of the [languages] a content is written in: [languageTag] or its language when
 * listed, else the first listed; with none listed, the language of [languageTag].
 */
fun languageFor(languages: List<String>, languageTag: String): String {
    val language = Locale.forLanguageTag(languageTag).language
    // For languages ["en", "fr"] and tag "fr-CA": nothing equals "fr-CA", so the tag's language
    // "fr" is tried and matches, giving "fr".
    return languages.firstOrNull { it.equals(languageTag, ignoreCase = true) }
        ?: languages.firstOrNull { it.equals(language, ignoreCase = true) }
        ?: languages.firstOrNull()
        ?: language
}

/** The locale of the app's configuration. */
val FeatureResolver.locale: Locale get() = get<Context>().resources.configuration.locales[0]

/** A top bar's title: the text of [key]; none without a key. */
fun LocalizedStringResolver.titleFor(key: String?) = key?.let(::localize).orEmpty()
