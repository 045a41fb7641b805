/*
 * Binds the activities list's two kinds of row through one ListAdapter. A widget row is a
 * WidgetCollectionView built in code that binds itself; an activity row is inflated from a layout
 * and filled here from the list theme. DiffUtil matches activities by id and widget rows by
 * position, so a list update rebinds only rows whose data changed. Images and icons load in the
 * fragment's view lifecycle scope.
 */
package activitylist.ui

import activitylist.ActivityListItem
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
import colors.ActivityColors
import colors.ColorScheme
import com.allevan.egx.R
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel
import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import images.loadScaleCrop
import imageloading.loadIcon
import textstyle.applyTextStyle
import typography.ActivityTextStyles
import typography.TextStyle
import ui.SeparatorStyle

/**
 * The activities list's rows: an activity (its image when [showImages], title, subtitle and, with
 * [favoriteIcons], whether it is a favourite), whose tap runs [itemClickAction]; and the widget rows, which
 * take the list's time, separators and screen name ([defaultRedirectionHash]).
 */
internal class ActivitiesAdapter(
    private val fragment: Fragment,
    private val favoriteIcons: FavoriteIcons?,
    val timeBoundsStartFlow: ActivitiesListViewModel.TimeBoundsStart,
    val separatorConfig: SeparatorStyle,
    val defaultRedirectionHash: String,
    private val itemClickAction: (ActivityListItem.ActivityItem) -> Unit,
    private val showImages: Boolean,
) : ListAdapter<ActivityListItem, RecyclerView.ViewHolder>(Items) {

    /** The rows come once loaded, so the list restores its scroll position only when it has them. */
    fun setup() {
        stateRestorationPolicy = StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * Widget rows get WIDGETS and all others get ACTIVITY; onCreateViewHolder builds the view for
     * that type.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is ActivityListItem.WidgetItem) WIDGETS else ACTIVITY

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == WIDGETS) {
            WidgetCollectionView(parent.context).apply {
                // A view made in code needs its own layout params: full width and its own height.
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.activity_list_item, parent, false)
        }
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = getItem(position)
        // The view binds a widget row itself, with the fragment and the screen name, and nothing
        // below applies to it.
        if (row is ActivityListItem.WidgetItem) return (holder.itemView as WidgetCollectionView).bind(row.widgets, fragment, defaultRedirectionHash)
        // The cast holds because ActivityListItem has only these two subclasses.
        val item = row as ActivityListItem.ActivityItem
        val view = holder.itemView
        val colors = ActivityColors.list
        val styles = ActivityTextStyles.styles.section("list")
        val scope = fragment.viewLifecycleOwner.lifecycleScope
        view.findViewById<ImageView>(R.id.activityItemImage).apply {
            isVisible = showImages
            // With images off, the view is hidden and nothing loads; with images on, the load asks
            // for a placeholder.
            if (showImages) loadScaleCrop(item.image, scope, true)
        }
        view.findViewById<TextView>(R.id.activityItemTitle).apply {
            text = item.title
            setTextColor(colors.color("title", ColorScheme.defaults().text.title))
            applyTextStyle(styles.style("title", TextStyle.Size.labelM))
        }
        view.findViewById<TextView>(R.id.activityItemSubtitle).apply {
            text = item.subtitle
            isVisible = item.subtitle != null
            setTextColor(colors.color("subtitle", ColorScheme.defaults().text.subtitle))
            applyTextStyle(styles.style("subtitle", TextStyle.Size.bodyM))
        }
        view.findViewById<ImageView>(R.id.activityItemFavorite).apply {
            // The favourite icon shows only when favoriteIcons is given.
            isVisible = favoriteIcons != null
            favoriteIcons?.let { icons ->
                contentDescription = if (item.isFavorite) icons.unselected.contentDescription else icons.selected.contentDescription
                // The selected image marks a favourite; any other activity gets the unselected
                // one.
                loadIcon(if (item.isFavorite) icons.selected.image else icons.unselected.image, scope)
            }
        }
        // The whole row runs the click action; the favourite icon has no listener of its own here.
        view.setOnClickListener { itemClickAction(item) }
    }

    private object Items : DiffUtil.ItemCallback<ActivityListItem>() {
        override fun areItemsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem) = when {
            // Rows of different kinds are never the same item.
            oldItem is ActivityListItem.ActivityItem && newItem is ActivityListItem.ActivityItem -> oldItem.itemId == newItem.itemId
            oldItem is ActivityListItem.WidgetItem && newItem is ActivityListItem.WidgetItem -> oldItem.position == newItem.position
            else -> false
        }

        /**
         * Compared by data class equality, so a change such as the favourite state rebinds the
         * row.
         */
        override fun areContentsTheSame(oldItem: ActivityListItem, newItem: ActivityListItem) = oldItem == newItem
    }

    private companion object {
        const val ACTIVITY = 0
        const val WIDGETS = 1
    }
}
