/*
 * Holds the rows a selector dialog draws, grouped by option key; a Header names a group, and an
 * Option carries its selected state and the callback that toggles it.
 */
package selector

/** The selector dialog's rows by option key, and [onClear], which unselects every value of the keys it is given. */
class SelectorData(@JvmField val rows: Map<String, List<Row>>, @JvmField val onClear: (List<String>) -> Unit) {
    sealed class Row {
        /** The option's name. */
        class Header(@JvmField val label: String) : Row()

        /** A value of the option under [key]; [action] toggles it. */
        class Option(@JvmField val key: String, @JvmField val label: String, @JvmField val selected: Boolean, @JvmField val action: () -> Unit) : Row()
    }
}
