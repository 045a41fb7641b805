package text

import theme.ThemeTextStyles

/** The theme's text styles of a section, as the reminders screen reads them: style(role, default). */
class TextStyleMapper(path: String) : ThemeTextStyles(path)
