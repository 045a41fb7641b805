package theme

/** The theme, under the name the locations list reads its colours by. */
typealias ColorResolver = Theme
