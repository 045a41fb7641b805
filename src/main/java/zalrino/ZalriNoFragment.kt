/*
 * Shows a list of performers described by layout data, with an optional search button, a filtering
 * bar that can hold a favorites toggle, and an empty page. The filtering mode and selected filters
 * are written to the saved state and decoded in onCreate before the view model is first read, so
 * the view model factory can start from them. onViewCreated builds the adapter, then collects the
 * view model's performer flow to fill the list, the empty view and the bar, and a second flow to
 * scroll to the top. A screen event is tracked on each resume, and the toolbar, status bar and
 * redirection hash are taken from the layout data.
 */
package zalrino

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import analytics.Screen
import colors.ColorScheme
import colors.ToolbarColors
import com.allevan.egx.R
import com.allevan.event.databinding.PerformerlistFragmentBinding
import com.allevan.event.performers.ZalriNoLayoutData
import com.allevan.event.performers.viewmodel.ZalriNoViewModel
import com.allevan.interfacekit.color.DefaultColors
import com.allevan.interfacekit.favorites.toFavoriteIcons
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.ui.viewBinding
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import filteringbar.FavoriteToggle
import fragment.LayoutFragment
import feature.launchOnLifecycle
import theme.resolveColor
import common.track
import images.loadImage
import injection.koin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import layout.LayoutData
import layoutdata.putLayoutData
import ui.SeparatorDecoration
import ui.SeparatorStyle
import listui.ViewModelFactory
import logging.logError
import navigation.Navigator
import org.koin.core.parameter.parametersOf
import redirection.RedirectionHashOwner
import textstyle.applyTextStyle
import theme.Theme
import toolbar.ToolbarConfig
import toolbar.ToolbarConfigImpl
import analytics.ScreenEvent
import localization.LocalizedStringResolver
import typography.NavigationTypography
import typography.TextStyle

/**
 * Binds the performer list layout and answers with the layout's redirection hash as a redirection
 * hash owner.
 */
class ZalriNoFragment : LayoutFragment<ZalriNoLayoutData, PerformerlistFragmentBinding>, RedirectionHashOwner {
    private companion object {
        /**
         * onSaveInstanceState writes the filtering under this key, and onCreate reads it back with
         * getString.
         */
        const val SAVED_FILTERING_KEY = "SAVED_FILTERING_KEY"
    }

    /**
     * Passes null layout data to the base class, while the constructor below hands the data over
     * directly.
     */
    constructor() : super(null)

    constructor(data: ZalriNoLayoutData) : super(data)

    // The factory receives the starting filtering mode and the filters used by each mode.
    private val viewModel: ZalriNoViewModel by viewModels(factoryProducer = {
        val parameters = listOf(
            savedFiltering?.mode
                ?: if (layoutData.favoriteConfig?.favoritesByDefault == true) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT,
            mutableMapOf<FilteringHandler.Mode, Any?>().apply {
                // DEFAULT mode always gets the layout's own filters.
                put(FilteringHandler.Mode.DEFAULT, layoutData.filters)
                // MY_FAVORITES gets null filters when the layout has no favorite config.
                put(FilteringHandler.Mode.MY_FAVORITES, layoutData.favoriteConfig?.filters)
                // Restored filters replace the restored mode's own.
                savedFiltering?.let { saved -> saved.filters?.let { put(saved.mode, it) } }
            }
        ).toTypedArray()
        koin().get<ViewModelFactory> { parametersOf(*parameters) }
    })
    override val binding: PerformerlistFragmentBinding by viewBinding(PerformerlistFragmentBinding::inflate)

    /**
     * Set only in onCreate and cleared in onViewCreated once its mode is applied. It has to be set
     * before viewModel is first read, because the factory lambda reads it.
     */
    private var savedFiltering: ZalriNoViewModel.SavedFiltering? = null
    /**
     * Assigned in onViewCreated, so nothing may touch it before the view exists.
     */
    private lateinit var listAdapter: ZalriNoAdapter

    /**
     * One SeparatorStyle shared by the adapter and the item decoration. Its color comes from the
     * theme's separator keys, with the default scheme's separator color as the fallback; lazy, so
     * the theme is read on first use.
     */
    private val statusBarColors by lazy {
        val colors = Theme.colors
        val separatorKeys = colors.keysFor("separator")
        SeparatorStyle(resolveColor(koin(), separatorKeys, ColorScheme.defaults().separator.color), false, null)
    }

    /**
     * Used by the row click callback to open the performer link.
     */
    private val favoritesProvider: Navigator by lazy { koin().get<Navigator> { parametersOf() } }
    /**
     * Localizes the empty page texts and the toolbar title.
     */
    private val stringsProvider: LocalizedStringResolver by lazy { koin().get<LocalizedStringResolver> { parametersOf() } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Decoding failures are logged and rethrown.
        savedFiltering = savedInstanceState?.getString(SAVED_FILTERING_KEY)?.let { string ->
            val json = koin().get<Json> { parametersOf() }
            try {
                json.decodeFromString<ZalriNoViewModel.SavedFiltering?>(string)
            } catch (e: SerializationException) {
                koin().logger.logError("String decoding of ${LayoutData.Companion.javaClass} went wrong: ${e.message}")
                throw e
            }
        }
        // Creates the view model with the restored filtering.
        viewModel
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Takes the mode and filters as they are now, including any changes made since the
        // fragment started.
        val handler = viewModel.filteringHandler
        // onCreate decodes this key's string with Json as a nullable SavedFiltering, so the stored
        // value must match that shape.
        outState.putLayoutData(SAVED_FILTERING_KEY, ZalriNoViewModel.SavedFiltering(handler.mode, handler.selectedFilters))
    }

    override fun onResume() {
        super.onResume()
        val koin = koin()
        val screenName = layoutData.analytics.screenName
        val screen = Screen(screenName, "performers_list")
        // Runs on every resume, so coming back to the screen is tracked again; the screen pairs
        // the layout's screen name with the fixed type "performers_list" and sends no extra
        // properties.
        koin.track(ScreenEvent(screen, emptyMap()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The search button is added only when the layout has a search config; it goes on the
        // toolbar's right side and its clicks go to SearchClickListener.
        layoutData.search?.let { search ->
            val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_search)
            binding.performerListToolbar.addButton(
                null,
                icon,
                0,
                KibaToolbar.Side.RIGHT,
                false,
                SearchClickListener(this, search)
            )
        }

        val screenName = layoutData.analytics.screenName
        val showFavoritesFilter = layoutData.showFavoritesFilter
        val favoriteIcons = layoutData.favoritesEditing?.toFavoriteIcons()
        // favoriteIcons is null when the layout has no favoritesEditing. The click callback passes
        // the performer id wrapped in double quotes, so an id 42 reaches the navigator as the text
        // "42" with its quotes.
        listAdapter = ZalriNoAdapter(
            this,
            favoriteIcons,
            viewModel.lastQuery,
            statusBarColors,
            screenName,
            { performer ->
                favoritesProvider.navigate(
                    layoutData.performerLink,
                    this,
                    mapOf("performerId" to "\"${performer.id}\"")
                )
            },
            showFavoritesFilter
        )
        listAdapter.restoreStateWhenFilled()

        binding.root.setBackgroundColor(Theme.colors.backgroundColor())
        binding.performerListRecyclerView.apply {
            adapter = listAdapter
            // With no item animator, each submitted list swaps rows in place without change
            // animations.
            itemAnimator = null
            addItemDecoration(SeparatorDecoration(statusBarColors))
        }

        // Shows the performers, the empty page and the filtering bar.
        launchOnLifecycle(viewLifecycleOwner) {
            // flowOn moves only the upstream work to the IO dispatcher; collection stays on the
            // lifecycle scope. collectLatest cancels an unfinished block when a newer list
            // arrives.
            viewModel.performerItems(layoutData.widgets)
                .flowOn(Dispatchers.IO)
                .collectLatest { performers ->
                    listAdapter.submitList(performers)
                    val isEmpty = performers.isEmpty()
                    // Without an emptyPage the empty view is never shown or styled. When there is
                    // one, its image, texts and styles are set again on each emission.
                    layoutData.favoriteConfig?.emptyPage?.let { emptyPage ->
                        val listColors = Theme.colors.list
                        val textStyles = Theme.textStyles.text
                        // For example, an empty list of performers shows the empty view and any
                        // non-empty list hides it.
                        binding.performerListEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                        binding.performerListEmptyViewImage.loadImage(
                            emptyPage.image,
                            viewLifecycleOwner.lifecycleScope,
                            true
                        )
                        binding.performerListEmptyViewTitle.apply {
                            text = stringsProvider.localize(emptyPage.title)
                            setTextColor(resolveColor(koin(), listColors.keysFor("title"), ColorScheme.defaults().text.primary))
                            applyTextStyle(textStyles.style("title", TextStyle.Size.titleL))
                        }
                        binding.performerListEmptyViewSubtitle.apply {
                            text = stringsProvider.localize(emptyPage.subtitle)
                            setTextColor(resolveColor(koin(), listColors.keysFor("subtitle"), ColorScheme.defaults().text.secondary))
                            applyTextStyle(textStyles.style("subtitle", TextStyle.Size.bodyM))
                        }
                    }

                    val filteringBar = binding.performerListFilteringBar
                    // isConfigured makes this setup run once per filtering bar, so later emissions
                    // only refresh its items.
                    if (!filteringBar.isConfigured) {
                        val barColors = Theme.colors.filteringBar
                        // The toolbar loses its elevation so the bordered bar sits flush under it.
                        binding.performerListToolbar.elevation = 0f
                        binding.performerListFilteringBarBorderTop.apply {
                            visibility = View.VISIBLE
                            setBackgroundColor(barColors.borderColor())
                        }
                        binding.performerListFilteringBarBorderBottom.apply {
                            visibility = View.VISIBLE
                            setBackgroundColor(barColors.borderColor())
                        }
                        filteringBar.visibility = View.VISIBLE
                        // The bar uses the view lifecycle scope, so its work stops when the view
                        // is destroyed.
                        filteringBar.configure(barColors, Theme.textStyles.filteringBar, false, viewLifecycleOwner.lifecycleScope)
                        layoutData.favoriteConfig?.let { favoriteConfig ->
                            val favoritesByDefault = favoriteConfig.favoritesByDefault
                            favoriteConfig.filteringButton?.let { filteringButton ->
                                val offButton = filteringButton.off
                                val off = FavoriteToggle.State.Off(offButton.title, offButton.icon, offButton.accessibilityLabel)
                                val onButton = filteringButton.on
                                val on = FavoriteToggle.State.On(onButton.title, onButton.icon, onButton.accessibilityLabel)
                                val handler = viewModel.filteringHandler
                                val currentFiltering = ZalriNoViewModel.SavedFiltering(handler.mode, handler.selectedFilters)
                                // The toggle starts on if the current mode is MY_FAVORITES, where the
                                // view model starts when favorites are the default. For example, a
                                // restored DEFAULT mode shows it off even when favoritesByDefault is true.
                                filteringBar.setFavoriteToggle(
                                    currentFiltering.mode == FilteringHandler.Mode.MY_FAVORITES,
                                    off,
                                    on,
                                    FavoritesFilterListener(this@ZalriNoFragment)
                                )
                            } ?: run {
                                // Without a toggle button the configured default mode applies.
                                viewModel.filteringHandler.mode =
                                    if (favoritesByDefault) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT
                            }
                        }
                    }
                    // Runs on every emission, even after the bar is set up, so the filter items
                    // follow the handler's current state.
                    filteringBar.setItems(
                        viewModel.filteringHandler.filterItems(this@ZalriNoFragment, layoutData.analytics.screenName)
                    )
                }
        }

        // Scrolls back to the top whenever the view model asks for it.
        launchOnLifecycle(viewLifecycleOwner) {
            viewModel.scrollToTop
                .flowOn(Dispatchers.IO)
                .collectLatest {
                    // Jumps straight to the first row without a smooth scroll.
                    binding.performerListRecyclerView.scrollToPosition(0)
                }
        }

        // This runs on each view recreation after the collectors are launched. It re-applies the
        // restored mode, which the factory had already used when the view model was created.
        // Cleared once applied, so a view made again later keeps the mode chosen since.
        savedFiltering?.let { saved ->
            viewModel.filteringHandler.mode = saved.mode
            savedFiltering = null
        }
    }

    /**
     * The redirection hash always comes from the layout data.
     */
    override fun getFeature(): RedirectionHash = layoutData.redirectionHash

    /**
     * The title falls back to the key "event.performers.title" when the layout title has no key of
     * its own.
     */
    override fun toolbarConfiguration(): ToolbarConfig = ToolbarConfigImpl(
        this,
        binding.performerListToolbar,
        ToolbarColors(Theme.colors),
        NavigationTypography(Theme.textStyles),
        stringsProvider.localize(layoutData.title.key ?: "event.performers.title")
    )

    /**
     * The layout's status bar style wins; the theme's is used only when the layout gives none.
     */
    override fun statusBarStyle(): DefaultColors.StatusBar = layoutData.statusBar ?: Theme.colors.statusBar()

    /**
     * Decodes the string as ZalriNoLayoutData and returns it as LayoutData, logging and rethrowing
     * decoding failures the same way as onCreate.
     */
    override fun decodeLayoutData(string: String): LayoutData {
        val json = koin().get<Json> { parametersOf() }
        return try {
            json.decodeFromString<ZalriNoLayoutData>(string)
        } catch (e: SerializationException) {
            koin().logger.logError("String decoding of ${LayoutData.Companion.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
