package view

import android.widget.TextView
import typography.TextStyle
import typography.setTextStyle

/** View helpers, as the reminders screen calls them. */
object ViewUtils {
    @JvmStatic
    fun applyTextStyle(view: TextView, style: TextStyle) = view.setTextStyle(style)
}
