package color

/** A toolbar's colours, under the name the locations list gives them. */
typealias HeaderColors = colors.ToolbarColors
