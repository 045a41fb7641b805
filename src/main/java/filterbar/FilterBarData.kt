package filterbar

/** The filter bar's items, one a filter option. */
data class FilterBarData(@JvmField val items: List<Item>) {
    /** An option's item: [text] shows what is selected, [active] whether it filters now; [action] opens its selector. */
    data class Item(
        @JvmField val key: String,
        @JvmField val title: String,
        @JvmField val text: String,
        @JvmField val active: Boolean,
        @JvmField val action: () -> Unit,
    )
}
