package com.allevan.interfacekit.favorites

import com.allevan.interfacekit.filtering.FilteringInfo
import kotlinx.serialization.Serializable

/**
 * A list's My favourites mode: its own filters, the page shown when it is empty, whether the list
 * starts in it, and the bar's All / My favourites toggle (without one the list stays in the mode it
 * starts in).
 */
@Serializable
data class FavoriteConfig(
    val filters: FilteringInfo? = null,
    val emptyPage: EmptyPage? = null,
    val favoritesByDefault: Boolean = false,
    val filteringButton: FilteringButton? = null,
) {
    @Serializable
    data class EmptyPage(val image: String? = null, val title: String, val subtitle: String)

    /** The toggle's [off] (All) and [on] (My favourites) sides. */
    @Serializable
    data class FilteringButton(val off: Side, val on: Side) {
        @Serializable
        data class Side(val title: String, val icon: String? = null, val accessibilityLabel: String? = null)
    }
}
