package views

import android.widget.TextView
import typography.TextStyle
import typography.setTextStyle as applyTextStyle

/** Sets [textStyle] (size and weight) on this text. */
fun TextView.setTextStyle(textStyle: TextStyle) = applyTextStyle(textStyle)
