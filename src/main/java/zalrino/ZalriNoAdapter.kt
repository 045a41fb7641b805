/*
 * Drives the performers RecyclerView from a list of PerformerListItem rows. Rows are diffed by
 * Rows: performers by id, widget rows by position. Performer rows are inflated from a layout and
 * bound field by field, while widget rows are a WidgetCollectionView created in code. Favourites
 * come from the FavoritesManager resolved under MY_PERFORMERS: tapping the icon toggles the stored
 * favourite, and every change to its items makes the widget rows rebind.
 */
package zalrino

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
import com.allevan.event.performers.PerformersModule
import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import images.loadImage
import injection.koin
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import ui.SeparatorStyle

/**
 * The performers list's rows: a performer (photo, name, subtitle; a tap runs [onTap]) with, when
 * [showFavoritesFilter] and the layout has [favoriteIcons], its favourite icon, whose tap toggles it.
 * A widget row shows its cells' widgets, tracked under [screenName], bound again when the favourites change.
 */
class ZalriNoAdapter(
    private val fragment: Fragment,
    private val favoriteIcons: FavoriteIcons?,
    val lastQuery: StateFlow<FilteringPredicate.Tags?>,
    val separatorStyle: SeparatorStyle,
    val screenName: String,
    private val onTap: (PerformerListItem.PerformerItem) -> Unit,
    private val showFavoritesFilter: Boolean,
) : ListAdapter<PerformerListItem, RecyclerView.ViewHolder>(Rows) {
    /**
     * Runs in the view lifecycle scope, so the adapter must be built while the fragment has a view
     * (viewLifecycleOwner throws otherwise), and collection stops when the view is destroyed.
     */
    init {
        // A widget row's data stays the same when the favourites change: it is bound again, so that a counter shows the new count.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the first emission, so only later changes trigger a rebind. For
            // example, with rows [performer, widgets, performer], one change notifies index 1
            // only.
            favorites().itemsFlow().drop(1).collect { currentList.forEachIndexed { i, row -> if (row is PerformerListItem.WidgetItem) notifyItemChanged(i) } }
        }
    }

    /** The rows come once read, so the list restores its scroll position only when it has them. */
    fun restoreStateWhenFilled() {
        // PREVENT_WHEN_EMPTY holds the saved scroll state back until the adapter has at least one
        // row.
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Only two view types exist; anything that is not a performer is treated as a widget row.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is PerformerListItem.PerformerItem) PERFORMER else WIDGETS

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == PERFORMER) {
            LayoutInflater.from(parent.context).inflate(R.layout.performer_list_item, parent, false)
        } else {
            WidgetCollectionView(parent.context).apply {
                // The view is created in code with no parent, so it needs RecyclerView layout
                // params: full width and its own height.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // A bare holder: binding finds child views by id each time instead of caching them.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        // Widget rows return here; the cast below relies on PerformerListItem having only these
        // two subclasses.
        if (row is PerformerListItem.WidgetItem) return (holder.itemView as WidgetCollectionView).bind(row.cells, fragment, screenName)
        val item = row as PerformerListItem.PerformerItem
        val view = holder.itemView
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        view.findViewById<ImageView>(R.id.performerItemPhoto).loadImage(item.photo, scope, true)
        view.findViewById<TextView>(R.id.performerItemName).text = item.name
        view.findViewById<TextView>(R.id.performerItemSubtitle).apply {
            text = item.subtitle
            // A null subtitle hides the view, so no empty line is left.
            isVisible = item.subtitle != null
        }
        view.setOnClickListener { onTap(item) }
        view.findViewById<ImageView>(R.id.performerItemFavorite).apply {
            // The icon needs both the flag and configured icons; if either is missing, the icon is
            // hidden.
            val icons = favoriteIcons?.takeIf { showFavoritesFilter }
            isVisible = icons != null
            if (icons == null) return@apply
            loadImage(if (item.isFavorite) icons.selected.image else icons.unselected.image, scope, false)
            // The description names what a tap will do: a favourite gets the unselected icon's
            // text, which is the state it would switch to.
            contentDescription = if (item.isFavorite) icons.unselected.contentDescription else icons.selected.contentDescription
            // The icon here follows item.isFavorite, and only widget rows are rebound on favourite
            // changes, so this row changes only when a list with the flipped flag is submitted.
            setOnClickListener { favorites().toggle(item.id) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun favorites() = koin().resolve(FavoritesManager::class, PerformersModule.MY_PERFORMERS) as FavoritesManager<String>

    private object Rows : DiffUtil.ItemCallback<PerformerListItem>() {
        override fun areItemsTheSame(oldItem: PerformerListItem, newItem: PerformerListItem) = when {
            // A performer and a widget row are never the same item, so a change of kind is a
            // removal plus an insertion.
            oldItem is PerformerListItem.PerformerItem && newItem is PerformerListItem.PerformerItem -> oldItem.id == newItem.id
            oldItem is PerformerListItem.WidgetItem && newItem is PerformerListItem.WidgetItem -> oldItem.position == newItem.position
            else -> false
        }

        // Data-class equality applies, so any changed field, such as isFavorite or a different
        // cells list, rebinds the row.
        override fun areContentsTheSame(oldItem: PerformerListItem, newItem: PerformerListItem) = oldItem == newItem
    }

    private companion object {
        /**
         * View-type ids returned by getItemViewType and matched in onCreateViewHolder.
         */
        const val PERFORMER = 0
        const val WIDGETS = 1
    }
}
