/*
 * A serializable text style whose defaults, 14 sp and not bold, also fill any fields missing from
 * decoded data. Size exposes fixed styles as static fields. Name pairs scale names with styles,
 * and these match Size where the names overlap.
 */
package typography

import kotlinx.serialization.Serializable

/** A text style: size in sp, and whether it is bold. */
@Serializable
data class TextStyle(val size: Float = 14f, val bold: Boolean = false) {
    /** The styles callers fall back on. */
    object Size {
        @JvmField
        val titleL = TextStyle(22f, true)
        @JvmField
        val titleM = TextStyle(18f, true)
        @JvmField
        val bodyM = TextStyle(14f)
        @JvmField
        val bodyXL = TextStyle(18f)
        @JvmField
        val labelM = TextStyle(14f, true)
    }

    /** The named styles of the type scale. */
    @Serializable
    enum class Name(val style: TextStyle) {
        titleL(TextStyle(22f, true)),
        titleM(TextStyle(18f, true)),
        bodyL(TextStyle(16f, false)),
        bodyM(TextStyle(14f, false)),
        labelS(TextStyle(12f, false)),
    }
}
