package font

/** A toolbar's text styles, under the name the locations list gives them. */
typealias HeaderFonts = typography.NavigationTypography
