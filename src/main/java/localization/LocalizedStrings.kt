package localization

/** The text of [key] in the current content, as strings[key]. */
operator fun LocalizedStringResolver.get(key: String) = localize(key)
