package localization

/** The text of [key], or [default] when the content has none for it. */
fun LocalizedStringResolver.stringOrDefault(key: String, default: String) = localize(key).takeIf { it != key } ?: default
