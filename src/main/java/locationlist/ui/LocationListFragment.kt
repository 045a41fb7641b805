/*
 * Shows a list of locations that can be filtered in a default mode or a favorites mode, with an
 * optional search icon and a detail page opened on tap. The filtering saved in the instance state
 * is decoded in onCreate, read by the view model factory to pick the starting mode, applied again
 * in onViewCreated and then cleared. onViewCreated connects the adapter to the view model's
 * location source, sets up the filtering bar, and collects the item flow so each new list scrolls
 * to the top. On save, the view model's current filtering is written back under the same key.
 */
package locationlist.ui

import analytics.Screen
import analytics.named
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.io.AppContext
import colors.ColorScheme
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.favorites.toFavoriteIcons
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.ui.viewBinding
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import com.allevan.kiba_maps.databinding.LocationlistFragmentBinding
import com.allevan.maps.locationdetail.LocationDetailData
import com.allevan.maps.locationlist.LocationListLayoutData
import com.allevan.maps.locationlist.LocationListViewModel
import analytics.ScreenEvent
import feature.BaseFeatureFragment
import feature.launchOnLifecycle
import logging.logError
import typography.NavigationTypography
import header.HeaderConfigImpl
import keys.MapsFeatureKeys
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import localization.LocalizedStringResolver
import localization.stringOrDefault
import navigation.NavigationResolver
import navigation.Navigator
import redirection.RedirectionHashProvider
import condition.ConditionParameter
import condition.putEncoded
import theme.Theme
import toolbar.ToolbarConfig
import ui.SeparatorDecoration
import ui.SeparatorStyle
import viewmodel.ViewModelType
import theme.resolveColor
import common.track

class LocationListFragment :
    BaseFeatureFragment<LocationListLayoutData>,
    RedirectionHashProvider {

    // region Companion object
    companion object {
        /**
         * Bundle key for the encoded filtering; onSaveInstanceState writes it and onCreate reads
         * it back.
         */
        private const val SAVED_FILTERING_KEY = "SAVED_FILTERING_KEY"
    }
    // endregion

    // region Private properties
    internal val localization: LocalizedStringResolver by AppContext.getResolver().inject()

    /**
     * Used both by the search icon and by row taps to push the next page.
     */
    private val navigator: Navigator by AppContext.getResolver().inject()

    override val binding by viewBinding({ inflater -> LocationlistFragmentBinding.inflate(inflater) })

    // The view model is built with the initial filtering mode and the filter configuration of each mode
    // (restored filters replace the restored mode's own)
    internal val viewModel: LocationListViewModel by viewModels(
        factoryProducer = {
            val params = listOf(
                savedFiltering?.mode
                    ?: if (layoutData.favoriteConfig?.isDefaultActive == true) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT,
                mapOf(
                    FilteringHandler.Mode.DEFAULT to layoutData.filterConfig,
                    FilteringHandler.Mode.MY_FAVORITES to layoutData.favoriteConfig?.filterConfig
                ) + listOfNotNull(savedFiltering?.let { saved -> saved.filteringInfo?.let { saved.mode to it } })
            ).toTypedArray()
            AppContext.getResolver().get<ViewModelType>(*params)
        }
    )

    /**
     * Lazy, so the theme and resolver are read only when onViewCreated first uses it; the color
     * comes from the theme's "separator" keys, falling back to the default scheme's separator
     * color.
     */
    private val separatorDecoration by lazy {
        val colors = Theme.colors
        SeparatorStyle(
            AppContext.getResolver().resolveColor(
                colors.keysFor("separator"),
                ColorScheme.defaults().separator.color
            ),
            false,
            24
        )
    }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    internal lateinit var listAdapter: LocationListAdapter
    /**
     * Filled in onCreate before the view model is first used, so the view model factory can start
     * in the restored mode. Stays null on a fresh start, which selects the default mode, and once
     * the restored mode has been applied to the first view.
     */
    private var savedFiltering: LocationListViewModel.SavedFiltering? = null
    // endregion

    // region Constructor
    /**
     * Constructor used by the system
     */
    constructor() : super(null)

    /**
     * Constructor taking the layout data directly
     */
    constructor(layoutData: LocationListLayoutData?) : super(layoutData)
    // endregion

    // region Public functions
    override fun parseLayoutData(raw: String): LocationListLayoutData {
        // Looks up the serializer at runtime from the module for the reified type and decodes the
        // raw string with it.
        val json = AppContext.getResolver().get<Json>()
        return try {
            json.decodeFromString(
                json.serializersModule.serializer(typeOf<LocationListLayoutData>()),
                raw
            ) as LocationListLayoutData
        } catch (e: SerializationException) {
            // The error is logged and then rethrown, so the caller still receives the
            // SerializationException.
            AppContext.getResolver().logger.logError(
                "String decoding of ${ConditionParameter.Companion.javaClass} went wrong: ${e.message}"
            )
            throw e
        }
    }
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Stays null unless the bundle holds a string under the key. It must be set before the
        // view model is first accessed, because the factory reads it only once, when it builds the
        // view model.
        savedFiltering = savedInstanceState?.getString(SAVED_FILTERING_KEY)?.let { raw ->
            val json = AppContext.getResolver().get<Json>()
            try {
                json.decodeFromString(
                    json.serializersModule.serializer(typeOf<LocationListViewModel.SavedFiltering>()),
                    raw
                ) as LocationListViewModel.SavedFiltering
            } catch (e: SerializationException) {
                AppContext.getResolver().logger.logError(
                    "String decoding of ${ConditionParameter.Companion.javaClass} went wrong: ${e.message}"
                )
                // Rethrown after logging, so a saved string that cannot be decoded ends onCreate
                // with the exception.
                throw e
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Sends a screen event on every resume, not only the first, with the layout's screen name,
        // type "locations_list" and no attributes.
        AppContext.getResolver().track(
            ScreenEvent(
                screen = Screen.named(name = layoutData.screen.name, type = "locations_list"),
                attributes = mapOf()
            )
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Reading viewModel here creates it if it was never used, with the factory's starting
        // mode.
        outState.putEncoded(SAVED_FILTERING_KEY, viewModel.savedFiltering)
    }
    // endregion

    // region Override functions
    override fun createHeaderConfig(): ToolbarConfig =
        HeaderConfigImpl(
            fragment = this,
            toolbar = binding.locationlistToolbar,
            colors = ToolbarColors(Theme.colors),
            fonts = NavigationTypography(Theme.textStyles),
            title = localization.stringOrDefault(
                key = layoutData.header.orEmpty(),
                default = localization.localize("maps.locations_list.title")
            )
        )

    override fun getStatusBarColors(): DefaultColors.StatusBar = Theme.colors.statusBar()

    /**
     * Every collector below is tied to viewLifecycleOwner, so each one stops when the view is
     * destroyed and is started again when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(layoutData) {
            // Favorite icons are passed only when the layout has a favorites config; otherwise the
            // adapter gets null.
            listAdapter = LocationListAdapter(
                fragment = this@LocationListFragment,
                favoriteIcons = favorites?.toFavoriteIcons(),
                locationsSource = viewModel.locationSource,
                screenName = screen.name,
                separatorDecoration = separatorDecoration,
                onLocationTap = ::onLocationTap,
                showDivider = showDivider
            )
            // Observation starts right after construction, before the adapter is attached to the
            // RecyclerView.
            listAdapter.startObserving()

            binding.locationlistRvList.apply {
                setBackgroundColor(Theme.colors.backgroundColor())
                addItemDecoration(SeparatorDecoration(separatorDecoration))
                adapter = listAdapter
                // A null item animator turns off the RecyclerView's default change and move
                // animations when the list is updated.
                itemAnimator = null
            }

            // The search icon is added only when the layout has a search config; tapping it pushes
            // that config's feature.
            search?.let { searchConfig ->
                val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
                binding.locationlistToolbar.setupRightIcon(null, icon, 0, KibaToolbar.Side.RIGHT, true) {
                    navigator.push(Route.Push(searchConfig.feature), this@LocationListFragment)
                }
            }

            launchOnLifecycle(viewLifecycleOwner) {
                // The bar gets the view model's filtering handler and the coroutine scope of this
                // lifecycle launch.
                binding.locationlistFilteringBar.init(viewModel.filteringHandler, this)
            }

            // The rows, the empty page and the filter bar follow my locations and the filtering.
            launchOnLifecycle(viewLifecycleOwner) {
                collectLocationItems()
            }

            launchOnLifecycle(viewLifecycleOwner) {
                // flowOn only moves the upstream work to the IO dispatcher; the scroll in the
                // collector stays on the collector's context.
                viewModel.items
                    .flowOn(Dispatchers.IO)
                    .collectLatest {
                        // Each newly emitted list resets the view to the top. collectLatest
                        // cancels handling that is still running when a newer list arrives.
                        binding.locationlistRvList.scrollToPosition(0)
                    }
            }
        }
        // The restored mode is applied after the view is wired. Clearing it means a later view
        // recreation in the same fragment, for example when returning from the back stack, does
        // not apply it again and keeps the mode the view model already holds.
        savedFiltering?.let { savedFiltering ->
            viewModel.setFilteringMode(savedFiltering.mode)
            this.savedFiltering = null
        }
    }
    // endregion

    // region RedirectionHashProvider interface delegate
    override fun getRedirectionHash() = layoutData.redirectionHash

    // endregion

    // region Private functions

    private fun onLocationTap(location: LocationListItem.Location) {
        val resolver = AppContext.getResolver().get<NavigationResolver>()
        // If the configured detail link resolves to null, the location detail feature is used
        // instead.
        var nextPage = resolver.resolve(layoutData.locationDetailLink, null)
            ?: FeatureInfo(MapsFeatureKeys.locationDetail)
        // The location detail page receives the tapped location as its data
        if (nextPage.key == MapsFeatureKeys.locationDetail) {
            // The detail page's analytics carry this list's screen name.
            val analytics = LocationDetailData.Analytics(layoutData.screen.name)
            val data = LocationDetailData(location.id, analytics, layoutData.favorites).toJsonElement()
            // Only the data is replaced; the key and options are kept. A link that resolves to any
            // other feature is pushed unchanged, without the tapped location.
            nextPage = FeatureInfo(nextPage.key, data, nextPage.options)
        }
        val route = Route.Push(nextPage)
        // The route is pushed with this fragment as the origin.
        navigator.push(route, this)
    }
    // endregion
}
