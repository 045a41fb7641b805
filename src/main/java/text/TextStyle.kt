package text

/** The text styles Java callers fall back on (TextStyle.TextStyles.bodyXL). */
object TextStyle {
    object TextStyles {
        @JvmField
        val bodyXL = typography.TextStyle.Size.bodyXL
    }
}
