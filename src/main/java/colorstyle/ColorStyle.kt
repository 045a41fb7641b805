package colorstyle

/** The default colours, under this package's name. */
typealias ColorStyle = colors.ColorScheme
