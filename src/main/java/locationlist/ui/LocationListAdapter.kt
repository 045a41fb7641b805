/*
 * Shows the rows of a locations list in a RecyclerView. Location rows bind a name, a subtitle, an
 * image, a tap action and a star, and widget rows hand their widgets to a widget collection view.
 * DiffUtil treats two location rows as the same when their ids match, and other rows only when
 * they are equal. startObserving must be called once the fragment's view exists; after that every
 * change to my locations sends a star-only payload, and the partial bind redraws just the stars. A
 * star always takes its state from the location source, never from the item's isFavorite.
 */
package locationlist.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.allevan.egx.R
import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import images.loadImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import locations.LocationSource
import ui.SeparatorStyle

/**
 * The locations list: a row a location (its image, name, subtitle and, when [favoriteIcons] are given,
 * the star that adds it to my locations or removes it), and the widget rows. A tap opens the location.
 */
class LocationListAdapter(
    private val fragment: Fragment,
    private val favoriteIcons: FavoriteIcons?,
    private val locationsSource: LocationSource,
    val screenName: String,
    val separatorDecoration: SeparatorStyle,
    private val onLocationTap: (LocationListItem.Location) -> Unit,
    val showDivider: Boolean,
) : ListAdapter<LocationListItem, RecyclerView.ViewHolder>(Rows) {

    /** Redraws the stars whenever my locations change, while the list's view lives. */
    fun startObserving() {
        // Runs in the view lifecycle's scope, so collecting stops when the view is destroyed;
        // before onCreateView there is no viewLifecycleOwner and reading it throws.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Every row gets the STAR payload, widget rows included; the payload bind leaves
            // widget rows unchanged.
            locationsSource.flow().collect { notifyItemRangeChanged(0, itemCount, STAR) }
        }
    }

    /**
     * Any row that is not a location is treated as a widget row.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is LocationListItem.Location) LOCATION else WIDGETS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Widget rows are built in code and take the full width with a wrapping height.
        val view = if (viewType == LOCATION) LayoutInflater.from(parent.context).inflate(R.layout.location_list_item, parent, false)
        else WidgetCollectionView(parent.context).apply { layoutParams = RecyclerView.LayoutParams(MATCH, WRAP) }
        // A bare holder, so each bind looks its views up by id again.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        // A widget row only passes its widgets, the fragment and the screen name on; everything
        // below applies to location rows.
        if (row is LocationListItem.Widgets) return (holder.itemView as WidgetCollectionView).setItems(row.widgets, fragment, screenName)
        val location = row as LocationListItem.Location
        val view = holder.itemView
        view.findViewById<TextView>(R.id.locationItemName).text = location.name
        view.findViewById<TextView>(R.id.locationItemSubtitle).apply {
            text = location.subtitle
            // Hidden without a subtitle, so the row does not keep an empty line.
            isVisible = location.subtitle != null
        }
        view.findViewById<ImageView>(R.id.locationItemImage).loadImage(location.image, fragment.viewLifecycleOwner.lifecycleScope, true)
        // The listener captures this bind's item, so a rebind swaps in the current one.
        view.setOnClickListener { onLocationTap(location) }
        bindStar(view.findViewById(R.id.locationItemFavorite), location.id)
    }

    /**
     * Redraws only the star when every payload is STAR. With no payloads, or with any other
     * payload, it does the full bind. For example, notifyItemRangeChanged(0, n, STAR) gives
     * payloads ["star"], so only the stars change.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val location = getItem(position) as? LocationListItem.Location
        if (payloads.isNotEmpty() && payloads.all { it == STAR }) {
            // A widget row has no star: its widgets stay as they are.
            location?.let { bindStar(holder.itemView.findViewById(R.id.locationItemFavorite), it.id) }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Without favourite icons the star is hidden and nothing else is set. With icons, the image
     * follows the source's current state, and a tap toggles it; the collector in startObserving
     * then sees that change.
     */
    private fun bindStar(star: ImageView, id: String) {
        star.isVisible = favoriteIcons != null
        val icons = favoriteIcons ?: return
        star.showStar(icons, locationsSource.isFavorite(id), fragment.viewLifecycleOwner.lifecycleScope)
        star.setOnClickListener { locationsSource.toggle(id) }
    }

    /**
     * Location rows count as the same item when their ids match, so a renamed location animates as
     * a change. A widget row must be equal in full to count as the same.
     */
    private object Rows : DiffUtil.ItemCallback<LocationListItem>() {
        override fun areItemsTheSame(oldItem: LocationListItem, newItem: LocationListItem) =
            if (oldItem is LocationListItem.Location && newItem is LocationListItem.Location) oldItem.id == newItem.id else oldItem == newItem

        override fun areContentsTheSame(oldItem: LocationListItem, newItem: LocationListItem) = oldItem == newItem
    }

    private companion object {
        const val LOCATION = 0
        const val WIDGETS = 1
        /**
         * Payloads are checked against this marker with ==.
         */
        const val STAR = "star"
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}

/** Shows the star of [icons] for [isFavorite] (the bundled stars where they name no image) in [scope]. */
fun ImageView.showStar(icons: FavoriteIcons, isFavorite: Boolean, scope: CoroutineScope) {
    // Uses the icons' own image when the entry for the current state names one, else the bundled
    // star drawables.
    val image = if (isFavorite) icons.selected.image else icons.unselected.image
    if (image != null) loadImage(image, scope, false) else setImageResource(if (isFavorite) R.drawable.ic_star else R.drawable.ic_star_border)
    isSelected = isFavorite
}
