package com.allevan.interfacekit.favorites

import com.allevan.interfacekit.filtering.FilteringInfo
import kotlinx.serialization.Serializable

/**
 * A list's My favourites mode: its own filters, the page shown when no favourite is left, whether the list
 * opens on it, and the All / My favourites buttons of the filter bar (without them, the list stays in the
 * mode [selectedByDefault] gives).
 */
@Serializable
data class FavoriteConfig(
    val filteringConfig: FilteringInfo? = null,
    val emptyPage: EmptyPage? = null,
    val selectedByDefault: Boolean = false,
    val filteringButton: FilteringButton? = null,
) {
    /** Texts are translation keys; the image is the content's. */
    @Serializable
    data class EmptyPage(val image: String? = null, val title: String, val subtitle: String)

    @Serializable
    data class FilteringButton(val all: Button, val favorites: Button)

    @Serializable
    data class Button(val label: String, val icon: String? = null, val selectedIcon: String? = null)
}

/** The icons that add an item to the favourites and remove it, with their accessibility labels. */
@Serializable
data class FavoritesEditing(val addIcon: Icon, val removeIcon: Icon) {
    @Serializable
    data class Icon(val image: String? = null, val accessibilityLabel: String? = null)
}

/** How a list row shows whether its item is a favourite. */
data class FavoriteIcons(val add: FavoritesEditing.Icon, val remove: FavoritesEditing.Icon)
