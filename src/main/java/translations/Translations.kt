package translations

/** The content's texts, under the name the performers list gives them. */
typealias Translations = localization.LocalizedStringResolver
