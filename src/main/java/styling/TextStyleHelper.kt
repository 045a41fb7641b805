/*
 * Forwards to the applyTextStyle extension, which sets the view's size and weight from the style.
 */
package styling

import android.widget.TextView
import textstyle.applyTextStyle
import typography.TextStyle

/** Applies text styles, as the activities list calls it. */
object TextStyleHelper {
    fun applyStyleToView(view: TextView, style: TextStyle) = view.applyTextStyle(style)
}
