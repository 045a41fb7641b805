package typography

/** The type scale's styles by name, as the widgets read them. */
object Typography {
    object TextStyles {
        val headlineM = TextStyle(24f, true)
    }
}
