/*
 * Shows a list of activities whose content depends on the current filters and a time bound, with a
 * toolbar, an optional search action, an optional empty page and a filtering bar for switching
 * between all items and favorites. onCreate restores any saved mode and filters before the view
 * model is first touched, because the view model factory reads them once to choose its starting
 * mode. onViewCreated builds the adapter, then collects a flow that reloads activities when
 * filters change and maps them again when the time bound changes, refreshing the list, empty view
 * and bar on each result. onSaveInstanceState writes the handler's current mode and filters back
 * under the same key that onCreate reads.
 */
package activitylist.ui

import analytics.Screen
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import colors.ActivityColors
import com.allevan.egx.R
import com.allevan.event.activity.ActivitiesListLayoutData
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel.SavedFiltering
import com.allevan.event.databinding.ActivitylistFragmentBinding
import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.favorites.FavoriteIcons
import com.allevan.interfacekit.favorites.toFavoriteIcons
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.ui.viewBinding
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import logging.logError
import theme.resolveColor
import common.track
import condition.ConditionParameter
import condition.putEncoded
import analytics.ScreenEvent
import filterbar.FilterBarItem
import fragment.FeatureFragment
import fragment.launchWhenResumed
import images.loadScaleCrop
import injection.koin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import registration.FeatureParams
import repository.ActivityRepository
import resolution.unwrap
import screen.ScreenTrackable
import analytics.named
import colors.ToolbarColors
import colors.ColorScheme
import styling.TextStyleHelper
import typography.NavigationTypography
import typography.TextStyle
import toolbar.ToolbarConfig
import toolbar.ToolbarConfigImpl
import typography.ActivityTextStyles
import ui.SeparatorStyle
import ui.SeparatorDecoration
import viewmodel.ViewModelType

/**
 * Supplies layout data to the base FeatureFragment and screen tracking through ScreenTrackable;
 * layoutData is read from view creation onward.
 */
internal class ActivitiesListFragment : FeatureFragment<ActivitiesListLayoutData>, ScreenTrackable {

    /**
     * Android recreates fragments through a no-argument constructor, so this form passes null to
     * the base class instead of layout data.
     */
    constructor() : super(null)

    constructor(data: ActivitiesListLayoutData) : super(data)

    companion object {
        // Bundle key shared by onSaveInstanceState, which writes the encoded filtering, and
        // onCreate, which reads it back.
        private const val SAVED_FILTERING_KEY = "SAVED_FILTERING_KEY"
    }

    /**
     * Set in onCreate from the Bundle and read by the view model factory. onViewCreated clears it
     * after applying its mode once, so it is non-null only between a restore and the first view
     * creation.
     */
    private var savedFiltering: SavedFiltering? = null

    /**
     * koin() runs when the fragment is constructed, but the lazy get runs on first access, so the
     * resolver is only looked up when a string is localized.
     */
    private val strings: LocalizedStringResolver by koin().let { container ->
        lazy { unwrap(container.get(LocalizedStringResolver::class, Unit, FeatureParams())) as LocalizedStringResolver }
    }

    /**
     * Resolved lazily in the same way as strings; it is used only when a list item is clicked, to
     * navigate to layoutData.detailLayout.
     */
    private val repository: ActivityRepository by koin().let { container ->
        lazy { unwrap(container.get(ActivityRepository::class, Unit, FeatureParams())) as ActivityRepository }
    }

    /**
     * The factory is built once, when the view model is first accessed. The starting mode comes
     * from restored state, or from selectedByDefault when there is none. The favorites entry may
     * map to null when favoriteConfig is absent. Restored filters replace the restored mode's own.
     */
    private val viewModel: ActivitiesListViewModel by viewModels(
        factoryProducer = {
            val fMode = savedFiltering?.mode
                ?: if (layoutData.favoriteConfig?.selectedByDefault == true) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT

            val fModes = mapOf(
                FilteringHandler.Mode.DEFAULT to layoutData.filteringConfig,
                FilteringHandler.Mode.MY_FAVORITES to layoutData.favoriteConfig?.filteringConfig,
            ) + listOfNotNull(savedFiltering?.filters?.let { fMode to it })

            val parameters = listOf(
                fMode,
                fModes,
            ).toTypedArray()
            unwrap(
                koin().get(ViewModelType::class, Unit, FeatureParams(*parameters)),
            ) as ViewModelProvider.Factory
        },
    )

    override val binding: ActivitylistFragmentBinding by viewBinding(
        ActivitylistFragmentBinding::inflate,
    )

    /**
     * Built once and shared by the adapter and the RecyclerView item decoration, so both get the
     * same SeparatorStyle instance. The color falls back to the default scheme's separator color
     * when no activity-specific key resolves.
     */
    private val separatorConfig by lazy {
        val container = koin()
        SeparatorStyle(
            container.resolveColor(ActivityColors.keysFor("separator"), ColorScheme.defaults().separator.color),
            false,
            24,
        )
    }

    /**
     * Assigned in onViewCreated before either collector starts, so submitList never sees it
     * uninitialized. Reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var listAdapter: ActivitiesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before viewModel is first read, since the factory reads savedFiltering
        // only when it builds the view model. A null Bundle or a missing key leaves savedFiltering
        // null. A decoding failure is logged and rethrown, so a bad saved string makes onCreate
        // fail.
        savedFiltering = savedInstanceState?.getString(SAVED_FILTERING_KEY)?.let { string ->
            val json = unwrap(koin().get(Json::class, Unit, FeatureParams())) as Json
            try {
                json.decodeFromString<SavedFiltering?>(string)
            } catch (e: SerializationException) {
                koin().logger.logError("String decoding of ${ConditionParameter.javaClass} went wrong: ${e.message}")
                throw e
            }
        }
        // Creates the view model right away
        viewModel
    }

    /**
     * Saves whatever mode and filters the handler holds now, including changes made through the
     * filtering bar, not the values first restored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val filteringHandler = viewModel.filteringHandler
        outState.putEncoded(
            SAVED_FILTERING_KEY,
            SavedFiltering(filteringHandler.currentMode(), filteringHandler.currentFilters()),
        )
    }

    /**
     * Parses the serialized layout into ActivitiesListLayoutData using the Json instance from the
     * container. As in onCreate, a SerializationException is logged and then rethrown to the
     * caller.
     */
    override fun decodeLayoutData(string: String): ConditionParameter<*> {
        val json = unwrap(koin().get(Json::class, Unit, FeatureParams())) as Json
        return try {
            json.decodeFromString<ActivitiesListLayoutData>(string)
        } catch (e: SerializationException) {
            koin().logger.logError("String decoding of ${ConditionParameter.javaClass} went wrong: ${e.message}")
            throw e
        }
    }

    /**
     * Opt-in is needed because mapLatest, used in the list pipeline below, is marked as an
     * experimental coroutines API.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup Toolbar tools
        layoutData.search?.also { searchData ->
            val searchIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
            // The search icon is added to the right side only when layoutData.search is present;
            // the action receives this fragment and the search data.
            binding.activityListToolbar.addItem(
                icon = searchIcon,
                position = KibaToolbar.Position.RIGHT,
                action = ToolbarSearchAction(this, searchData),
            )
        }

        // The screen name is reused as the adapter's default redirection hash for item clicks,
        // separate from getRedirectionHash.
        val itemClickRedirectionHash = layoutData.tracking.screenName
        val showImages = layoutData.showImages
        // Null when favoritesEditing is absent, in which case the adapter gets no favorite icons.
        val favoriteIcons: FavoriteIcons? = layoutData.favoritesEditing?.toFavoriteIcons()

        // Intialize adapter of activities list
        listAdapter = ActivitiesAdapter(
            fragment = this,
            favoriteIcons = favoriteIcons,
            timeBoundsStartFlow = viewModel.timeBoundsStart,
            separatorConfig = separatorConfig,
            defaultRedirectionHash = itemClickRedirectionHash,
            itemClickAction = { activityItem ->
                repository.navigate(
                    layoutData.detailLayout,
                    this,
                    mapOf("activityId" to activityItem.itemId.toString()),
                )
            },
            showImages,
        ).apply {
            // setup is called once, right after construction and before the adapter is attached to
            // the RecyclerView.
            setup()
        }

        binding.root.setBackgroundColor(ActivityColors.backgroundColor())
        binding.activityListRecyclerView.apply {
            // List Adapter + Layout
            adapter = listAdapter
            // Setting this to null turns off RecyclerView's item change animations when a
            // submitted list replaces the previous one.
            itemAnimator = null
            addItemDecoration(SeparatorDecoration(separatorConfig))
        }

        // Observe the list items and update the list, its empty view and the filtering bar
        launchWhenResumed(viewLifecycleOwner) {
            // combine emits when either input emits, once both have a value. mapLatest cancels a
            // running loadActivities when new filters arrive: if filters change twice quickly,
            // only the second load's result is mapped. flowOn moves loading and mapping to the IO
            // dispatcher, and collectLatest drops UI work for an outdated list.
            val model = viewModel
            val widgets = layoutData.widgets
            combine(
                model.timeBoundsStart.stateFlow(),
                model.filteringHandler.filtersFlow().mapLatest { filters -> model.loadActivities(filters) },
            ) { timeBoundsStart, activities ->
                model.toActivityItems(activities, widgets, timeBoundsStart)
            }
                .flowOn(Dispatchers.IO)
                .collectLatest { items ->
                    listAdapter.submitList(items)
                    // The empty view is handled only when favoriteConfig.emptyPage exists;
                    // otherwise its visibility is never changed here. When it exists, its image,
                    // texts, colors and styles are set again on every emission.
                    val isEmpty = items.isEmpty()
                    layoutData.favoriteConfig?.emptyPage?.let { emptyData ->
                        val emptyColors = ActivityColors.emptyView
                        val emptyTextStyles = ActivityTextStyles.styles.emptyView
                        binding.apply {
                            activityListEmptyView.isVisible = isEmpty
                            // The image load is tied to the view lifecycle scope, so it stops when
                            // the view is destroyed.
                            activityListEmptyViewImage.loadScaleCrop(
                                emptyData.image,
                                viewLifecycleOwner.lifecycleScope,
                                true,
                            )
                            activityListEmptyViewTitle.apply {
                                // Title and subtitle are localization keys that go through the
                                // resolver. Colors fall back to the default scheme's title and
                                // subtitle text colors.
                                this.text = strings.localize(emptyData.title)
                                this.setTextColor(
                                    koin().resolveColor(
                                        emptyColors.keysFor("title"),
                                        ColorScheme.defaults().text.title,
                                    ),
                                )
                                TextStyleHelper.applyStyleToView(
                                    this,
                                    emptyTextStyles.style("title", TextStyle.Size.titleL),
                                )
                            }
                            activityListEmptyViewSubtitle.apply {
                                this.text = strings.localize(emptyData.subtitle)
                                this.setTextColor(
                                    koin().resolveColor(
                                        emptyColors.keysFor("subtitle"),
                                        ColorScheme.defaults().text.subtitle,
                                    ),
                                )
                                TextStyleHelper.applyStyleToView(
                                    this,
                                    emptyTextStyles.style("subtitle", TextStyle.Size.bodyM),
                                )
                            }
                        }
                    }

                    val filteringBar = binding.activityListFilteringBar
                    // This block is guarded only by isActive, so it runs again on every emission
                    // for as long as the bar stays inactive.
                    if (!filteringBar.isActive) {
                        val barColors = ActivityColors.filteringBar
                        // The toolbar is flattened while the bar is shown, and the bar's top and
                        // bottom borders are made visible in the bar's border color.
                        binding.activityListToolbar.elevation = 0f

                        binding.activityListFilteringBarBorderTop.apply {
                            isVisible = true
                            setBackgroundColor(barColors.borderColor())
                        }
                        binding.activityListFilteringBarBorderBottom.apply {
                            isVisible = true
                            setBackgroundColor(barColors.borderColor())
                        }

                        // Filtering bar displaying "All | My favorites"
                        filteringBar.isVisible = true
                        filteringBar.colorConfig(
                            barColors,
                            ActivityTextStyles.styles.filteringBar,
                            false,
                            viewLifecycleOwner.lifecycleScope,
                        )

                        layoutData.favoriteConfig?.also { myFavoritesData ->

                            val availableFavorites = myFavoritesData.selectedByDefault

                            // The All and Favorites buttons are shown only when the favorites
                            // config defines filteringButton. Each is built from its own label,
                            // icon and selected icon.
                            myFavoritesData.filteringButton?.also { filteringButton ->
                                val favoritesButton = filteringButton.favorites
                                val favoritesItem = FilterBarItem.Button.Favorites(
                                    favoritesButton.label,
                                    favoritesButton.icon,
                                    favoritesButton.selectedIcon,
                                )
                                val allButton = filteringButton.all
                                val allItem = FilterBarItem.Button.All(
                                    allButton.label,
                                    allButton.icon,
                                    allButton.selectedIcon,
                                )
                                // The selected state comes from the handler's live mode rather
                                // than selectedByDefault, so a restored or user-chosen mode is
                                // reflected.
                                val filteringHandler = viewModel.filteringHandler
                                val currentFiltering = SavedFiltering(
                                    filteringHandler.currentMode(),
                                    filteringHandler.currentFilters(),
                                )
                                // Favorites is shown as selected if the current mode is already
                                // MY_FAVORITES, where the view model starts when the config selects it by default.
                                filteringBar.showMyFavoritesCopyBanner(
                                    currentFiltering.mode == FilteringHandler.Mode.MY_FAVORITES,
                                    favoritesItem,
                                    allItem,
                                    FavoritesFilterListener(this@ActivitiesListFragment),
                                )
                            }

                            // Without buttons the user cannot switch, so the mode is forced from
                            // selectedByDefault: true gives MY_FAVORITES and false gives DEFAULT.
                            if (myFavoritesData.filteringButton == null) {
                                val mode = when (availableFavorites) {
                                    true -> FilteringHandler.Mode.MY_FAVORITES
                                    false -> FilteringHandler.Mode.DEFAULT
                                }
                                viewModel.filteringHandler.setMode(mode)
                            }
                        }
                    }

                    // Unlike the setup above, tabs are rebuilt from the handler on every emission.
                    // The screen name is passed along with this fragment.
                    filteringBar.updateTabs(
                        viewModel.filteringHandler.filteringBarTabs(
                            this@ActivitiesListFragment,
                            layoutData.tracking.screenName,
                        ),
                    )
                }
        }

        // Scroll the list back to the top whenever the view model requests it
        launchWhenResumed(viewLifecycleOwner) {
            // flowOn affects only the upstream scrollToTop flow; scrollToPosition runs in the
            // collector's context, which is tied to the view lifecycle.
            viewModel.scrollToTop
                .flowOn(Dispatchers.IO)
                .collectLatest { binding.activityListRecyclerView.scrollToPosition(0) }
        }

        // Restore state with saved filtering
        // (once: a view made again later, back from a detail, keeps the mode chosen since)
        savedFiltering?.also { savedFiltering ->
            viewModel.filteringHandler.setMode(savedFiltering.mode)
            this.savedFiltering = null
        }
    }

    /**
     * The redirection hash comes straight from the layout data, while item clicks use the screen
     * name.
     */
    override fun getRedirectionHash(): RedirectionHash = layoutData.redirectionHash

    override fun getStatusBarColors(): DefaultColors.StatusBar = ActivityColors.statusBar()

    /**
     * When the layout has no title, the fixed key "event.activities.title" is localized instead.
     * Toolbar colors and typography come from the activity theme objects.
     */
    override fun createToolbarConfig(): ToolbarConfig = ToolbarConfigImpl(
        fragment = this,
        toolbar = binding.activityListToolbar,
        backgroundStyle = ToolbarColors(ActivityColors),
        contentStyle = NavigationTypography(ActivityTextStyles.styles),
        title = strings.localize(layoutData.title ?: "event.activities.title"),
    )

    /**
     * Tracking runs on every resume, including returns from a detail screen, not only on the first
     * display.
     */
    override fun onResume() {
        super.onResume()
        val container = koin()
        val screenName = layoutData.tracking.screenName
        // The layout's screen name and the fixed "activities_list" string are combined by
        // Screen.named, and the event is sent with no extra properties.
        container.track(ScreenEvent(Screen.named(screenName, "activities_list"), emptyMap()))
    }
}
