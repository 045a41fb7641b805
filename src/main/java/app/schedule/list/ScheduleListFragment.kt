package app.schedule.list

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.io.AppContext
import app.reminders.ui.ReminderInfoPresenter
import app.schedule.databinding.ScheduleListFragmentBinding
import app.schedule.viewmodel.DatePickerFlow
import app.schedule.viewmodel.ScheduleListItem
import app.scheduledetail.ScheduleItemDetailFeature
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.event.scheduleItem.ScheduleLayoutData
import com.allevan.event.scheduleItem.ui.timeline.TimelineLayoutManager
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.ui.viewBinding
import dependencies.get
import dependencies.inject
import filterbar.FilterBarItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import localization.LocalizedStringResolver
import navigation.Navigator
import redirection.RedirectionHashProvider
import screen.BaseFragment
import theme.Theme
import theme.ThemeColors
import theme.ThemeTextStyles
import timeline.TimelineAdapter
import timezone.TimezoneProvider
import toolbar.ToolbarConfigImpl
import typography.NavigationTypography
import ui.SeparatorDecoration
import ui.SeparatorStyle
import viewmodel.ViewModelType
import java.time.Instant
import java.time.ZonedDateTime
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

/**
 * The schedule (feature Event.Schedule): its entries under their start times in a list, or across a
 * timeline; the days to jump to; the All / My schedule bar with the layout's filters; search and the
 * reminders icon (its feature info) in the toolbar; the layout's tutorial the first time. A long press on
 * the timeline adds an entry to my schedule or removes it. Its collectors fill it and its handlers take
 * its taps.
 */
class ScheduleListFragment(config: ScheduleLayoutData? = null) : BaseFragment<ScheduleLayoutData>(config), RedirectionHashProvider {
    override val binding: ScheduleListFragmentBinding by viewBinding(ScheduleListFragmentBinding::inflate)

    /** The list's view model; its filtering starts in My schedule when the layout selects it by default. */
    val viewModel: ScheduleListViewModel by viewModels {
        val startMode = if (layoutData.favoriteConfig?.selectedByDefault == true) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT
        ViewModelType(arrayOf(startMode, mapOf(FilteringHandler.Mode.DEFAULT to layoutData.filteringInfo, FilteringHandler.Mode.MY_FAVORITES to null)))
    }

    @JvmField
    val navigator: Lazy<Navigator> = inject()

    /** Opens the reminders' feature info from the toolbar, and the layout's tutorial once. */
    @JvmField
    val reminderInfoPresenter: Lazy<ReminderInfoPresenter> = inject()

    val resolver: LocalizedStringResolver get() = get()

    /** The timeline's layout manager, once the view is made. */
    @JvmField
    var timelineLayoutManager: TimelineLayoutManager? = null

    /** Where the timeline scrolls to on a refresh: the selected day, or now. */
    @JvmField
    var scrollTarget: ZonedDateTime? = null

    lateinit var timelineAdapter: TimelineAdapter
    lateinit var listAdapter: ScheduleListAdapter

    private val isTimeline = MutableStateFlow(false)
    private val timelineHasItems = MutableStateFlow(false)

    /** Which of list and timeline shows, and whether each has entries. */
    val visibilityState: Flow<VisibilityState> by lazy {
        combine(isTimeline, viewModel.viewData.filterNotNull(), timelineHasItems) { timeline, viewData, timelineItems ->
            VisibilityState(timeline, viewData.any { it is ScheduleListItem.ScheduleEntry }, timelineItems)
        }
    }

    val screenData: ScheduleLayoutData get() = layoutData

    data class VisibilityState(val isTimeline: Boolean, val listHasItems: Boolean, val timelineHasItems: Boolean)

    /** What a screen event tells of the schedule as shown. */
    data class ScreenState(
        val isTimeline: Boolean,
        val filteringMode: FilteringHandler.Mode,
        val filteringPredicate: String?,
        val selectedDate: ZonedDateTime,
    )

    fun viewModel() = viewModel

    fun layoutData() = layoutData

    fun timelineSchedule() = layoutData

    fun infoState() = binding

    /** Loading until the list's first view data has arrived. */
    fun appState() = if (viewModel.viewData.value == null) ScheduleStatusView.State.LOADING else ScheduleStatusView.State.LOADED

    /** Whether the timeline has entries, once they are placed. */
    fun setEmptyState(hasItems: Boolean) {
        timelineHasItems.value = hasItems
    }

    override fun getRedirectionHash() = layoutData.redirectionHash

    override fun parseLayoutData(data: String): ScheduleLayoutData = get<Json>().decodeFromString(ScheduleLayoutData.serializer(), data)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundColor(ThemeColors("schedule").backgroundColor())
        ToolbarConfigImpl(this, binding.scheduleListToolbar, ToolbarColors(Theme.colors), NavigationTypography(Theme.textStyles), resolver.localize(layoutData.title)).apply()
        layoutData.search?.let { search ->
            if (search.route != null) {
                val icon = ContextCompat.getDrawable(requireContext(), android.R.drawable.ic_menu_search)
                binding.scheduleListToolbar.setButton(null, icon, R.string.schedule_search, com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar.Side.LEFT, true) {
                    SearchSelectAction(this, search).invoke()
                }
            }
        }
        if (viewModel.loadingState.value == null) {
            viewModel.loadingState.value = ZonedDateTime.ofInstant(Instant.EPOCH, AppContext.getResolver().zoneId())
        }

        listAdapter = ScheduleListAdapter({ handleScheduleItemClick(this, it) }, { handleAddRemoveMyScheduleItem(this, it) }, this, layoutData.analytics.name)
        binding.scheduleListRecycler.adapter = listAdapter
        binding.scheduleListRecycler.addItemDecoration(SeparatorDecoration(SeparatorStyle(ThemeColors("schedule").borderColor(), false, 16)))
        timelineAdapter = TimelineAdapter(
            requireContext(),
            get<TimezoneProvider>(),
            { ItemSelectionHandler(ItemLookupAction(this), this).invoke(it) },
            { MyScheduleSelectionHandler(ItemLookupAction(this), this).invoke(it) },
        )
        timelineLayoutManager = TimelineLayoutManager(timelineAdapter)
        binding.scheduleTimeline.layoutManager = timelineLayoutManager
        binding.scheduleTimeline.adapter = timelineAdapter

        setUpFilteringBar()
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch { ScheduleViewDataCollector(this@ScheduleListFragment).collect() }
        scope.launch { VisibilityStateCollector(this@ScheduleListFragment)(this) }
        scope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { ScreenStateCollector(this@ScheduleListFragment)(this) } }
        scope.launch { showDays() }
        scope.launch { RemindersIconCollector(this@ScheduleListFragment)(this) }
        reminderInfoPresenter.value.showFeatureInfoOnce(this, layoutData.tutorialId)
    }

    /** The bar: the All / My schedule toggle when the layout has one, and the filters' items. */
    private fun setUpFilteringBar() {
        val bar = binding.scheduleListFilteringBar
        val button = layoutData.favoriteConfig?.filteringButton
        if (button == null && layoutData.filteringInfo == null) return
        bar.isVisible = true
        bar.configure(ThemeColors("schedule").filteringBar, ThemeTextStyles("schedule").filteringBar, false, viewLifecycleOwner.lifecycleScope)
        binding.barSeparatorBottom.isVisible = true
        if (button != null) {
            bar.showMyFavoritesCopyBanner(
                viewModel.filteringHandler.mode == FilteringHandler.Mode.MY_FAVORITES,
                FilterBarItem.Button.Favorites(button.favorites.label, button.favorites.icon, button.favorites.selectedIcon),
                FilterBarItem.Button.All(button.all.label, button.all.icon, button.all.selectedIcon),
            ) { TimelineVisibilityUpdater(this).invoke(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filteringHandler.predicates.collect {
                bar.setItems(viewModel.filteringHandler.buildSelectorItems(this@ScheduleListFragment, layoutData.analytics.name))
            }
        }
    }

    /** The days of the schedule, and the list / timeline switch when the layout has a timeline. */
    private suspend fun showDays() {
        val timeline = layoutData.timeline?.enabled == true
        combine(DatePickerFlow(viewModel.scheduleRepository.scheduleItems()), isTimeline, viewModel.loadingState, ::Triple)
            .collect { (days, showsTimeline, picked) ->
                val switch = if (!timeline) null else resolver.localize(if (showsTimeline) "event.schedule.list" else "event.schedule.timeline")
                binding.scheduleListDatePicker.setDays(days, picked, switch, { FilterModeChanged(this).invoke(!showsTimeline) }) { day ->
                    viewModel.loadingState.value = day
                    showDay(day)
                }
            }
    }

    /** Scrolls the list to [day]'s first entry, and the timeline to its start. */
    private fun showDay(day: ZonedDateTime) {
        val index = listAdapter.currentList.indexOfFirst { it is ScheduleListItem.ScheduleEntry && it.timing.dateTime == day }
        if (index >= 0) {
            (binding.scheduleListRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(maxOf(0, index - 1), 0)
        }
        scrollTarget = listAdapter.currentList.filterIsInstance<ScheduleListItem.ScheduleEntry>()
            .firstOrNull { it.timing.dateTime == day }?.timing?.startTime
        TimelineRefreshAction(this).invoke()
    }

    /** Shows the timeline when [timeline] (and the layout has one) or the list; [scrollToNow] scrolls the timeline to now. */
    fun refresh(scrollToNow: Boolean, animate: Boolean, timeline: Boolean) {
        isTimeline.value = timeline && layoutData.timeline?.enabled == true
        if (scrollToNow) {
            scrollTarget = timelineAdapter.timeNow()
            TimelineRefreshAction(this).invoke()
        }
        if (animate) binding.scheduleTimeline.scheduleLayoutAnimation()
    }

    companion object {
        private val viewModelProperty: KProperty1<ScheduleListFragment, ScheduleListViewModel> = ScheduleListFragment::viewModel

        /** The fragment's delegated properties: its binding and its view model. */
        @JvmField
        val delegatedProperties: Array<KProperty<Any>> = arrayOf(ScheduleListFragment::binding, viewModelProperty)

        /** refresh with the defaults of the parameters whose bit is set in [defaults] (1, 2, 4: in order). */
        @JvmStatic
        fun refresh(fragment: ScheduleListFragment, scrollToNow: Boolean, animate: Boolean, timeline: Boolean, defaults: Int) =
            fragment.refresh(
                scrollToNow && (defaults and 1) == 0,
                animate && (defaults and 2) == 0,
                if ((defaults and 4) != 0) fragment.isTimeline.value else timeline,
            )

        /** Opens the entry's item in its detail screen. */
        @JvmStatic
        fun handleScheduleItemClick(fragment: ScheduleListFragment, entry: ScheduleListItem.ScheduleEntry) {
            val data = buildJsonObject {
                put("scheduleItemId", entry.id)
                putJsonObject("title") { put("text", entry.title) }
            }
            fragment.navigator.value.navigate(Route.Push(FeatureInfo(ScheduleItemDetailFeature.KEY, data)), fragment)
        }

        /** Adds the entry's item to my schedule, or removes it. */
        @JvmStatic
        fun handleAddRemoveMyScheduleItem(fragment: ScheduleListFragment, entry: ScheduleListItem.ScheduleEntry) {
            fragment.viewModel.favoritesManager.toggle(entry.id)
        }
    }
}
