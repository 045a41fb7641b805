package text

/** A toolbar's text styles, under the name the activities list gives them. */
typealias ToolbarContentStyle = typography.NavigationTypography
