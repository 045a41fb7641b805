/*
 * Decodes a list's favourites settings from content, with every field optional, and exposes the
 * same values under the several names the lists read them by. The nested types describe the empty
 * page and the toggle's two buttons. All aliases are getters over the stored fields, so they never
 * disagree.
 */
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
    val selectedByDefault: Boolean = false,
    val filteringButton: FilteringButton? = null,
) {
    /** The My favourites mode's filters, as the activities list names them. */
    val filteringConfig: FilteringInfo? get() = filters

    /** Whether the list starts in My favourites, as the performers list names it. */
    val favoritesByDefault: Boolean get() = selectedByDefault

    /** The same, as the locations list names it. */
    val isDefaultActive: Boolean get() = selectedByDefault

    /** The My favourites mode's filters, as the locations list names them. */
    val filterConfig: FilteringInfo? get() = filters

    /**
     * Title and subtitle have no default, so content that gives an empty page without them fails
     * to decode; the image may be left out.
     */
    @Serializable
    data class EmptyPage(val image: String? = null, val title: String, val subtitle: String)

    /** The toggle's two sides: [favorites] (on) and [all] (off). */
    @Serializable
    data class FilteringButton(val favorites: Button, val all: Button) {
        /**
         * on and active both mean the favourites side; off and inactive both mean the all side.
         */
        val on: Button get() = favorites

        val off: Button get() = all

        val active: Button get() = favorites

        val inactive: Button get() = all
    }

    /** A side's text (a translation key), its icons and its accessibility label. */
    @Serializable
    data class Button(val label: String, val icon: String? = null, val selectedIcon: String? = null, val accessibilityLabel: String? = null) {
        /**
         * title and text both give the label, image gives icon, and contentDescription gives
         * accessibilityLabel.
         */
        val title: String get() = label

        val text: String get() = label

        val image: String? get() = icon

        val contentDescription: String? get() = accessibilityLabel
    }
}
