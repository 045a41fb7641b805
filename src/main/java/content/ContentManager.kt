package content

/** The content manager, under the name the Thuzi registration uses. */
typealias ContentManager = core.content.ContentManager
