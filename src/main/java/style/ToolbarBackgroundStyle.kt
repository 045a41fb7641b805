package style

/** A toolbar's colours, under the name the activities list gives them. */
typealias ToolbarBackgroundStyle = colors.ToolbarColors
