package textstyle

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import typography.TextStyle as Style

/** The text styles callers fall back on, under this package's name. */
object TextStyle {
    val TextStyles = Style.Size
}

/** Sets this text's size and weight from [style]. */
fun TextView.applyTextStyle(style: Style) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size)
    setTypeface(typeface, if (style.bold) Typeface.BOLD else Typeface.NORMAL)
}
