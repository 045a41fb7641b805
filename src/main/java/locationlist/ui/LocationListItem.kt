/*
 * Lists the kinds of row a locations list shows. They are data classes, so DiffUtil compares their
 * contents by equality.
 */
package locationlist.ui

import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView

/** A row of the locations list: a location, or the widgets placed at a position. */
sealed class LocationListItem {
    /** A location: [name] and [subtitle] in the user's language, its first [image], and whether it is one of my locations. */
    data class Location(
        @JvmField val id: String,
        val name: String,
        val subtitle: String?,
        val image: String?,
        val isFavorite: Boolean?,
    ) : LocationListItem()

    /**
     * Equal only when both the position and the widget list are equal, and that decides whether
     * DiffUtil keeps it as the same row.
     */
    data class Widgets(val position: Int, val widgets: List<WidgetCollectionView.Item>) : LocationListItem()
}
