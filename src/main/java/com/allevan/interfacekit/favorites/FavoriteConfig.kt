package com.allevan.interfacekit.favorites

import com.allevan.interfacekit.filtering.FilteringInfo
import kotlinx.serialization.Serializable

/**
 * A list's "my favourites" mode: whether it starts on, the All / My favourites button, the filters of
 * that mode and the page shown when there is no favourite.
 */
@Serializable
data class FavoriteConfig(
    val isDefaultActive: Boolean = false,
    val filteringButton: FilteringButton? = null,
    val filterConfig: FilteringInfo? = null,
    val emptyPage: EmptyPage? = null,
) {
    /** The button's [active] (my favourites) and [inactive] (all) sides. */
    @Serializable
    data class FilteringButton(val active: Button, val inactive: Button)

    /** A side of the button: its text (a translation key), image and accessibility text. */
    @Serializable
    data class Button(val text: String, val image: String? = null, val contentDescription: String? = null)

    /** The page shown when there is no favourite: an image and translation keys. */
    @Serializable
    data class EmptyPage(val title: String, val subtitle: String, val image: String? = null)
}
