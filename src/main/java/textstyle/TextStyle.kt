/*
 * Sets the size in scaled pixels, then the weight, keeping the current typeface's family.
 */
package textstyle

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import typography.TextStyle

/** Sets this text's size and weight from [style]. */
fun TextView.applyTextStyle(style: TextStyle) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP, style.size)
    setTypeface(typeface, if (style.bold) Typeface.BOLD else Typeface.NORMAL)
}
