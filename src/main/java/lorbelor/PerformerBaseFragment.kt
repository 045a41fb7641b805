/*
 * Base of the performer detail screens. Subclasses supply the view model, the names used for
 * tracking and redirection, the status bar colours, and how to decode layout data. Layout data
 * given to the constructor is saved in the fragment's arguments; when there is none it is decoded
 * from them on first use, so a recreated fragment still finds it. onViewCreated sets the
 * background and an empty toolbar title, and subclasses then call showName, bindPerformer,
 * setUpPerformerItems and bindSchedule as data arrives.
 */
package lorbelor

import analytics.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.event.databinding.FragmentPerformerBinding
import com.allevan.event.performers.LorbeLorLayoutData
import com.allevan.event.scheduleItem.ui.ScheduleItemViewData
import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.ui.viewBinding
import common.track
import injection.koin
import dependencies.inject
import event.performers.tags.PerformerDetail
import event.performers.tags.TagsViewModel
import fragments.LayoutArguments
import images.setImage
import layout.LayoutData
import localization.LocalizedStringResolver
import navigation.NavigationResolver
import navigation.Navigator
import theme.Theme
import theme.applyTo
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography

/**
 * The performer detail screen of layout data [T] (kept in its arguments): the performer's name,
 * photo, texts and tags, its schedule items (a tap runs the given action), and the favourite toggle's
 * add and remove, tracked under [performerName].
 */
abstract class PerformerBaseFragment<T : LayoutData>(data: T?) : Fragment() {
    abstract val viewModel: TagsViewModel

    abstract val performerName: String

    abstract val redirectionHash: RedirectionHash

    abstract val statusBarColors: DefaultColors.StatusBar

    /**
     * Turns the string kept in the arguments back into T; it runs only when layoutData is read
     * while no data is held yet.
     */
    abstract fun decodeLayoutData(data: String): T

    val binding by viewBinding(FragmentPerformerBinding::inflate)

    /**
     * Holds the constructor's data, or the first decoded copy; it is null until then for a
     * recreated fragment.
     */
    private var data = data

    init {
        // Saved so that layoutData can decode it again when the fragment is recreated without
        // constructor data.
        data?.let { LayoutArguments.put(this, it) }
    }

    /**
     * Decodes once and caches the result: a recreated fragment's first read decodes the stored
     * string, and later reads return the same object.
     */
    val layoutData: T get() = data ?: decodeLayoutData(LayoutArguments.get(this)).also { data = it }

    /**
     * These are resolved on first use, not when the fragment is constructed.
     */
    protected val routeResolver by inject<NavigationResolver>()

    protected val navigator by inject<Navigator>()

    private val strings by inject<LocalizedStringResolver>()

    /**
     * One adapter for the fragment's whole life; setUpPerformerItems and bindSchedule both set it
     * up.
     */
    private val scheduleAdapter = ScheduleItemsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background comes from the theme, not from the layout.
        binding.root.setBackgroundColor(Theme.colors.backgroundColor())
        // Starts with an empty title so the toolbar is set up before the performer's name is
        // known; showName replaces it later.
        showName("")
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the status bar takes this screen's colours again after
        // coming back from another screen.
        statusBarColors.applyTo(requireActivity().window)
    }

    /** Lists the schedule items in rows that look as [appearance] says; a tap on one runs [onTap], when there is one. */
    fun setUpPerformerItems(appearance: LorbeLorLayoutData.ItemAppearance, section: LorbeLorLayoutData.ScheduleSection, onTap: ((ScheduleItemViewData) -> Unit)?) {
        // Rows read appearance and onTap when they are bound, so rows already on screen keep the
        // old values until they are bound again.
        scheduleAdapter.appearance = appearance
        scheduleAdapter.onTap = onTap
        binding.performerScheduleTitle.text = strings.localize(section.title)
        binding.performerScheduleItems.adapter = scheduleAdapter
    }

    /** Shows [name] in the toolbar. */
    fun showName(name: String) {
        // Builds a new toolbar config on each call from the theme's colours and navigation
        // typography.
        ToolbarConfigImpl(this, binding.performerToolbar, ToolbarColors(Theme.colors), NavigationTypography(Theme.textStyles), name).apply()
    }

    /** Shows the performer's photo and texts, and its tags when [showTags]. */
    fun bindPerformer(performer: PerformerDetail, showTags: Boolean) {
        // Only the first photo is shown; with no photos, null is passed.
        binding.performerPhoto.setImage(performer.photos.firstOrNull(), viewLifecycleOwner.lifecycleScope)
        binding.performerName.text = performer.name
        binding.performerSubtitle.show(performer.subtitle)
        binding.performerDescription.show(performer.description)
        // Tags are joined with a middle dot, e.g. ["Rock", "Live"] gives "Rock · Live". Without
        // showTags, or with no tags, the line is hidden.
        binding.performerTags.show(performer.tags.takeIf { showTags && it.isNotEmpty() }?.joinToString(" · "))
    }

    /** Lists the performer's schedule items under the section's title (shown when [showTitle]); with [hideWhenEmpty] a performer with none shows no section. */
    fun bindSchedule(
        performer: PerformerDetail,
        appearance: LorbeLorLayoutData.ItemAppearance,
        section: LorbeLorLayoutData.ScheduleSection,
        showTitle: Boolean,
        hideWhenEmpty: Boolean,
    ) {
        // For example, hideWhenEmpty true with no items gives false and hides both the title and
        // the list; with hideWhenEmpty false both stay shown even when empty.
        val visible = !hideWhenEmpty || performer.scheduleItems.isNotEmpty()
        // The title needs both a visible section and showTitle.
        binding.performerScheduleTitle.isVisible = visible && showTitle
        binding.performerScheduleTitle.text = strings.localize(section.title)
        binding.performerScheduleItems.isVisible = visible
        scheduleAdapter.appearance = appearance
        // The new list is diffed against the previous one by itemId and by equality.
        scheduleAdapter.submitList(performer.scheduleItems)
    }

    /** Makes the performer a favourite and tracks it. */
    fun addPerformerReportingFavorite(performer: PerformerDetail) {
        // Changes the view model's favourites first, then sends add_favorite with the screen name
        // and the performer's id.
        viewModel.favorites.add(performer.id)
        koin().track(AnalyticsEvent("add_favorite", mapOf("screen_name" to performerName, "performer_id" to performer.id), 1))
    }

    /** Makes the performer no favourite and tracks it. */
    fun removePerformerFavoriteReporting(performer: PerformerDetail) {
        // Removes it from the view model's favourites, then sends remove_favorite with the same
        // fields.
        viewModel.favorites.remove(performer.id)
        koin().track(AnalyticsEvent("remove_favorite", mapOf("screen_name" to performerName, "performer_id" to performer.id), 1))
    }

    /**
     * Sets the text and hides the view when it is null; an empty string stays visible.
     */
    private fun android.widget.TextView.show(text: String?) {
        this.text = text
        isVisible = text != null
    }

    /** The schedule item rows: name, then time and stage as [appearance] says. */
    private class ScheduleItemsAdapter : ListAdapter<ScheduleItemViewData, RecyclerView.ViewHolder>(Rows) {
        /**
         * These defaults apply until setUpPerformerItems or bindSchedule sets them.
         */
        var appearance = LorbeLorLayoutData.ItemAppearance()
        var onTap: ((ScheduleItemViewData) -> Unit)? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.performer_schedule_item, parent, false),
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            val view = holder.itemView
            view.findViewById<android.widget.TextView>(R.id.performerScheduleItemName).text = item.name
            // Each part that is enabled and not null is joined with a middle dot; with no parts
            // the line is hidden.
            val details = listOfNotNull(item.time.takeIf { appearance.showTime }, item.stage.takeIf { appearance.showStage })
            view.findViewById<android.widget.TextView>(R.id.performerScheduleItemDetails).apply {
                text = details.joinToString(" · ")
                isVisible = details.isNotEmpty()
            }
            val action = onTap
            // With no action the listener is cleared and the row is not clickable, so a recycled
            // row loses an earlier tap action.
            view.setOnClickListener(action?.let { View.OnClickListener { action(item) } })
            view.isClickable = action != null
        }

        private object Rows : DiffUtil.ItemCallback<ScheduleItemViewData>() {
            /**
             * Rows match by item id, and their contents match by full equality.
             */
            override fun areItemsTheSame(oldItem: ScheduleItemViewData, newItem: ScheduleItemViewData) = oldItem.itemId == newItem.itemId

            override fun areContentsTheSame(oldItem: ScheduleItemViewData, newItem: ScheduleItemViewData) = oldItem == newItem
        }
    }
}
