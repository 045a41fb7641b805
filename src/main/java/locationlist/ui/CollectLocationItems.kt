/*
 * Keeps the location list in step with the view model: the search query and the filtered locations
 * are combined into list items on the IO dispatcher, and each result goes to the list adapter.
 * After each submission the empty page is shown or hidden and restyled when a favourites config
 * defines one. The filtering bar, its borders and the favourites button or starting mode are set
 * up only on the first pass. The bar's items are reset on every pass.
 */
package locationlist.ui

import android.view.View
import androidx.core.view.isVisible
import app.io.AppContext
import barstyle.FilteringBarButtonProperties
import kotlinx.coroutines.Dispatchers
import colors.ColorScheme
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.maps.locationlist.LocationListViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.flatMapLatest
import mapstheme.MapsTheme
import typography.TextStyle
import textstyle.applyTextStyle
import theme.resolveColor

/**
 * Suspends for as long as the combined flow emits. collectLatest cancels an unfinished collection
 * block when a newer item list arrives, so only the latest list's view updates complete.
 */
internal suspend fun LocationListFragment.collectLocationItems() {
    val locations = viewModel
    val locationData = layoutData.cells
    // Emits whenever either the search query or the filtered locations change; flatMapLatest drops a
    // filtering pass still running when a newer predicate arrives.
    combine(
        locations.searchQuery.changes(),
        locations.filteringHandler.predicates().flatMapLatest { predicate ->
            locations.filterLocations(predicate)
        },
    ) { query, filteredLocations ->
        locations.buildLocationItems(query, filteredLocations, locationData)
    }.flowOn(Dispatchers.IO).collectLatest { items ->
        listAdapter.submitList(items)
        // The empty state is applied only when a favourites config with an empty page exists.
        // Without one, the empty view's visibility is never changed here.
        val isEmpty = items.isEmpty()

        layoutData.favoriteConfig?.let { favoriteConfig ->
            favoriteConfig.emptyPage?.let { emptyPage ->
                with (binding) {
                    val displayColors = LocationListColors.generalDisplayColors
                    val favoritesTextStyles = MapsTheme.current.favoritesTextStyles
                    // Visibility follows the list, but the image and texts below are set again on
                    // every emission, even while the view stays hidden.
                    locationListEmptyView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                    locationListEmptyViewImage.setImage(
                        imageUrl = emptyPage.image,
                        imageViewWidth = requireContext().displayWidth(),
                        isVariableSize = true,
                    )
                    with (emptyViewTitle) {
                        with (emptyPage.title) {
                            text = localization.value.localize(this)
                        }
                        // The colour is looked up under the display colours' "title" keys, with
                        // the scheme's primary text colour passed as the default.
                        setTextColor(
                            resolveColor(
                                AppContext.getResolver(),
                                displayColors.keysFor("title"),
                                ColorScheme.defaults().text.primary,
                            )
                        )
                        applyTextStyle(favoritesTextStyles.style("title", TextStyle.Size.titleL))
                    }
                    with (emptyViewSubtitle) {
                        with (emptyPage.subtitle) {
                            text = localization.value.localize(this)
                        }
                        // Same lookup as the title, using the "subtitle" keys and the secondary
                        // text colour.
                        setTextColor(
                            resolveColor(
                                AppContext.getResolver(),
                                displayColors.keysFor("subtitle"),
                                ColorScheme.defaults().text.secondary,
                            )
                        )
                        applyTextStyle(favoritesTextStyles.style("subtitle", TextStyle.Size.bodyM))
                    }
                }
            }
        }

        with (binding.locationlistFilteringBar) {
            // The filtering bar is set up only the first time it is shown
            if (!isShowing) {
                isVisible = true
                // The list's elevation is cleared while the bar and its top and bottom borders are
                // visible.
                binding.locationlistRvList.elevation = 0F
                with (LocationListColors.generalAdjacentColors) {
                    with (binding.borderTop) {
                        isVisible = true
                        setBackgroundColor(borderColor())
                    }
                    with (binding.borderBottom) {
                        isVisible = true
                        setBackgroundColor(borderColor())
                    }
                    applyStyle(this, MapsTheme.current.filteringBar, false, requireContext().displayWidth())

                    // With no favourites config, the bar is styled but neither a favourites button
                    // nor a starting mode is set.
                    layoutData.favoriteConfig?.let { favoriteConfig ->
                        val isEnabled = favoriteConfig.isDefaultActive
                        favoriteConfig.filteringButton?.let { filteringProperties ->
                            val activeButton = filteringProperties.active.let {
                                FilteringBarButtonProperties.Button.Active(it.image, it.text, it.contentDescription)
                            }
                            val inactiveButton = filteringProperties.inactive.let {
                                FilteringBarButtonProperties.Button.Inactive(it.image, it.text, it.contentDescription)
                            }
                            // The current mode and selection are read at setup time; only the mode
                            // decides the button's initial state.
                            val filteringMode = LocationListViewModel.SavedFiltering(
                                locations.filteringHandler.currentMode(),
                                locations.filteringHandler.currentSelection(),
                            )
                            // The button starts active if favourites mode is already selected, as
                            // the view model starts it when the config makes it active by default.
                            val isFavoritesModeActive =
                                (filteringMode.mode == FilteringHandler.Mode.MY_FAVORITES)
                            // The callback is given the fragment, so button presses act on this
                            // screen.
                            setupFavoritesButton(
                                isFavoritesModeActive,
                                activeButton,
                                inactiveButton,
                                FilteringCallback(this@collectLocationItems),
                            )
                        } ?: run {
                            // Without a button config, nothing lets the user switch modes here, so
                            // the mode is fixed from isDefaultActive: MY_FAVORITES when true,
                            // otherwise DEFAULT.
                            val mode = if (isEnabled) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT
                            locations.filteringHandler.setMode(mode)
                        }
                    }
                }
            }
            val screenName = layoutData.analytics.screenName
            // This runs on every emission, outside the first-time check, and replaces the bar's
            // items with a listener built from the fragment and the analytics screen name.
            setItems(locations.filteringHandler.filteringListener(this@collectLocationItems, screenName))
        }
    }
}
