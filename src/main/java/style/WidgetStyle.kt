package style

/** The default colours, under this package's name. */
typealias WidgetStyle = colors.ColorScheme
