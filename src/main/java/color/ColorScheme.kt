package color

/** The default colours, under this package's name. */
typealias ColorScheme = colors.ColorScheme
