/*
 * Parses in compact mode, then trims leading and trailing whitespace, such as newlines that block
 * tags leave.
 */
package text

import androidx.core.text.HtmlCompat

/** The content's HTML texts as styled text. */
object HtmlFormatter {
    fun format(html: String): CharSequence = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
}
