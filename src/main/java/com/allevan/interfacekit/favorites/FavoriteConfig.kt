package com.allevan.interfacekit.favorites

import kotlinx.serialization.Serializable

/** A list's My favourites toggle: its buttons, and whether favourites show first. */
@Serializable
data class FavoriteConfig(
    val filteringButton: FilteringButton? = null,
    val selectedByDefault: Boolean = false,
) {
    /** The toggle's two sides. */
    @Serializable
    data class FilteringButton(val favorites: Button, val all: Button)

    /** A side's text (a translation key) and icons. */
    @Serializable
    data class Button(val label: String, val icon: String? = null, val selectedIcon: String? = null)
}
