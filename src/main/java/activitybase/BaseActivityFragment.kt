/*
 * An abstract detail screen for one activity; a subclass supplies the view model, title,
 * redirection hash and a parser for its layout data. Data given to the constructor is stored in
 * the fragment's arguments through LayoutArguments, and layoutDataDecoded reads it back, parsing
 * the stored text once when the instance was made again with null. onViewCreated themes the root
 * and the toolbar from ActivityTheme.detail. A subclass then calls setupRecyclerView once, and
 * updateDetailView and updateRecyclerView whenever the activity changes. Schedule items go through
 * a private ListAdapter that keeps the callback and theme section it was last given and reads them
 * when a row is bound.
 */
package activitybase

import activitydetailmodel.ActivityDetail
import activitytheme.ActivityTheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import colors.ColorScheme
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.event.activity.ActivityDetailLayoutData
import com.allevan.event.databinding.ActivityDetailFragmentBinding
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.ui.viewBinding
import androidx.recyclerview.widget.DiffUtil
import app.io.AppContext
import condition.ConditionParameter
import fragments.LayoutArguments
import images.loadScaleCrop
import localization.LocalizedStringResolver
import navigation.NavigationResolver
import navigation.Navigator
import textstyle.applyTextStyle
import theme.ThemeColors
import theme.ThemeTextStyles
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography
import typography.TextStyle
import viewmodel.ActivityViewModel
import java.time.format.DateTimeFormatter

/**
 * An activity's detail screen: the activity, its widget collections and its schedule items; its layout data
 * comes from the constructor or, for a screen made again after its state was saved, is parsed from its arguments.
 */
abstract class BaseActivityFragment<T : ConditionParameter<T>>(data: T?) : Fragment() {
    abstract val viewModel: ActivityViewModel

    /** The screen's name, as accessibility announces it. */
    abstract val screenTitle: String?

    abstract val redirectionHash: RedirectionHash?

    abstract fun parseLayoutData(layoutDataAsString: String): T

    /**
     * Holds the constructor's data, or the layout data parsed later; when the constructor got
     * none, it stays null until then.
     */
    private var data = data

    init {
        // Only non-null data is written to the arguments, where it outlives this instance when the
        // screen is made again.
        data?.let { LayoutArguments.put(this, it) }
    }

    /**
     * Parses at most once per instance: the first read on a recreated instance decodes the
     * arguments' text and caches it in data, and later reads return the cached value.
     */
    val layoutDataDecoded: T get() = data ?: parseLayoutData(LayoutArguments.get(this)).also { data = it }

    val binding by viewBinding(ActivityDetailFragmentBinding::inflate)

    /** Finds the routes of the content's layouts. */
    val navigationRouter = Router()

    /**
     * Looked up from the app's resolver on every read, like strings below; nothing is cached.
     */
    val navigator: Navigator get() = AppContext.getResolver().get()

    private val strings get() = AppContext.getResolver().get<LocalizedStringResolver>()

    /**
     * One adapter per fragment instance; setupRecyclerView attaches it to the list.
     */
    private val items = ScheduleItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setAccessibilityPaneTitle(view, screenTitle)
        val colors = ActivityTheme.detail
        view.setBackgroundColor(colors.backgroundColor())
        // The toolbar's colours and typography come from the same theme section as the background.
        ToolbarConfigImpl(this, binding.detailToolbar, ToolbarColors(colors), NavigationTypography(ThemeTextStyles(colors.path)), "").apply()
    }

    /** Shows the schedule items under the [itemsLayout]'s title, in the theme's [itemsStyle] section; a tap runs [onScheduleItemClickCallback]. */
    fun setupRecyclerView(
        itemsLayout: ActivityDetailLayoutData.ItemsLayout,
        itemsStyle: String,
        onScheduleItemClickCallback: ((ScheduleItemViewData) -> Unit)?,
    ) {
        // Styled before it is attached, so the first rows bound already use this layout and
        // section.
        items.style(itemsLayout, itemsStyle)
        // The callback is read each time a row is bound, so a new one reaches only rows bound
        // after it is set.
        items.onClick = onScheduleItemClickCallback
        binding.detailItemsRecyclerView.adapter = items
        binding.detailItemsTitle.apply {
            text = itemsLayout.title?.let(strings::localize)
            // The title view is hidden when the layout has no title.
            isVisible = itemsLayout.title != null
            applyTextStyle(ThemeTextStyles(itemsStyle).style("header", TextStyle.Size.titleM))
        }
    }

    /** Shows the activity's texts and image; without an image, a plain placeholder when [placeholder], else none. */
    fun updateDetailView(detail: ActivityDetail, placeholder: Boolean) {
        val colors = ActivityTheme.detail
        val styles = ThemeTextStyles(colors.path)
        binding.detailToolbar.setTitle(detail.name, NavigationTypography(styles).title)
        binding.detailImage.apply {
            // The image view stays visible only when there is an image or a placeholder is wanted.
            isVisible = detail.image != null || placeholder
            loadScaleCrop(detail.image, viewLifecycleOwner.lifecycleScope, placeholder)
        }
        // Each theme colour falls back to the default scheme's; show hides a null text.
        binding.detailTitle.show(detail.name, colors.color("title", ColorScheme.defaults().text.title), styles.style("title", TextStyle.Size.titleL))
        binding.detailSubtitle.show(detail.subtitle, colors.color("subtitle", ColorScheme.defaults().text.subtitle), styles.style("subtitle", TextStyle.Size.bodyM))
        binding.detailDescription.show(detail.description, colors.color("text", ColorScheme.defaults().text.primary), styles.style("text", TextStyle.Size.bodyM))
    }

    /** Shows the activity's schedule items; [scrollToTop] shows the list from its first one, [animate] animates the changes. */
    fun updateRecyclerView(
        detail: ActivityDetail,
        itemsLayout: ActivityDetailLayoutData.ItemsLayout,
        itemsStyle: String,
        scrollToTop: Boolean,
        animate: Boolean,
    ) {
        val list = binding.detailItemsRecyclerView
        // A null animator turns change animations off for this update and later ones, until a call
        // passes animate as true.
        list.itemAnimator = if (animate) DefaultItemAnimator() else null
        items.style(itemsLayout, itemsStyle)
        // The callback runs once the diff is applied, so the scroll lands on the first row of the
        // new list.
        items.submitList(detail.scheduleItems) { if (scrollToTop) list.scrollToPosition(0) }
    }

    /**
     * Sets the text, colour and style; a null value hides the view.
     */
    private fun TextView.show(value: String?, color: Int, style: TextStyle) {
        text = value
        isVisible = value != null
        setTextColor(color)
        applyTextStyle(style)
    }

    /** The routes of the content's layouts. */
    class Router {
        /** The route to the layout named [routeDefinition], with [routeArgs] (JSON text) set into its params; null when there is no such layout. */
        fun getRoute(routeDefinition: String, routeArgs: Map<String, String>): Route? =
            AppContext.getResolver().get<NavigationResolver>().resolve(routeDefinition, routeArgs)?.let { Route.Push(it) }
    }

    /** A schedule item's time slot: its name, then its times and (when the layout says so) its stage. */
    private class ScheduleItemsAdapter : ListAdapter<ScheduleItemViewData, RecyclerView.ViewHolder>(Items) {
        /**
         * Placeholders until style() is called; setupRecyclerView and updateRecyclerView both call
         * it before rows are submitted.
         */
        private var itemsLayout = ActivityDetailLayoutData.ItemsLayout()
        private var colors = ThemeColors("")
        private var styles = ThemeTextStyles("")
        var onClick: ((ScheduleItemViewData) -> Unit)? = null

        /** Rows show what [layout] says, in the colours and text styles of the theme's [style] section. */
        fun style(layout: ActivityDetailLayoutData.ItemsLayout, style: String) {
            itemsLayout = layout
            colors = ThemeColors(style).list
            styles = ThemeTextStyles(style).section("list")
        }

        /**
         * A plain holder whose views are looked up by id at every bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.activity_schedule_item, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val defaults = ColorScheme.defaults().text
            holder.itemView.findViewById<TextView>(R.id.scheduleItemName).apply {
                text = item.name
                setTextColor(colors.color("title", defaults.title))
                applyTextStyle(styles.style("title", TextStyle.Size.labelM))
            }
            holder.itemView.findViewById<TextView>(R.id.scheduleItemTime).apply {
                // The start shows day and time and the end only the time, joined by a dash. A
                // missing end leaves the start alone, and with neither the times are dropped, so
                // the text may be only the stage or empty.
                val times = listOfNotNull(item.startDate?.format(DAY_TIME), item.endDate?.format(TIME)).joinToString(" – ")
                // The stage is added only when the layout's showStage is set and the item has a
                // stage.
                text = listOfNotNull(times.ifEmpty { null }, item.stageName?.takeIf { itemsLayout.showStage }).joinToString(" · ")
                setTextColor(colors.color("subtitle", defaults.subtitle))
                applyTextStyle(styles.style("subtitle", TextStyle.Size.bodyM))
            }
            // Copied to a local so the listener keeps the callback in effect at bind time and the
            // null check holds.
            val onClick = onClick
            holder.itemView.setOnClickListener(onClick?.let { View.OnClickListener { onClick(item) } })
            // Without a callback, the row has no listener and is not clickable.
            holder.itemView.isClickable = onClick != null
        }

        private object Items : DiffUtil.ItemCallback<ScheduleItemViewData>() {
            /**
             * Identity is full equality, so a changed item is removed and inserted rather than
             * updated in place.
             */
            override fun areItemsTheSame(oldItem: ScheduleItemViewData, newItem: ScheduleItemViewData) = oldItem == newItem

            override fun areContentsTheSame(oldItem: ScheduleItemViewData, newItem: ScheduleItemViewData) = oldItem == newItem
        }

        private companion object {
            /**
             * Patterns built without a locale format in the default locale.
             */
            val DAY_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM, HH:mm")
            val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
        }
    }
}
