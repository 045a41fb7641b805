package navigation

/** A screen that knows its layout's redirection hash, under the name the locations list gives it. */
typealias RedirectionHashProvider = redirection.RedirectionHashProvider
