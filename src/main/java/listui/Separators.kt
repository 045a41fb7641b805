package listui

/** The list separators, under the names the performers list gives them. */
typealias SeparatorStyle = ui.SeparatorStyle

typealias SeparatorDecoration = ui.SeparatorDecoration
