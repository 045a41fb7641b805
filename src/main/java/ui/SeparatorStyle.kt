package ui

/** How a list's separators look: their [color], whether the last item gets one too, and their start inset in dp (none when null). */
data class SeparatorStyle(val color: Int, val afterLast: Boolean, val insetDp: Int?)
