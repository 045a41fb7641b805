package com.allevan.maps.locationlist

import androidx.lifecycle.ViewModel

import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import com.allevan.maps.recipe.LocationDetailConfigurationData
import locationlist.ui.LocationListItem
import maps.locationlist.AlphabeticalLocationItemsFlow
import maps.locationlist.TagLocationsFlow
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView

import kotlinx.coroutines.flow.SharingStarted

import condition.ConditionParameter

import dispatching.Dispatcher

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import localization.LocalizedStringResolver

import locations.LocationSource

import state.ValueHolder

import androidx.lifecycle.viewModelScope

class LocationListViewModel(
    @JvmField val dispatcher: Dispatcher,
    val preferences: LocalizedStringResolver,
    @JvmField val filteringHandler: FilteringHandler,
    @JvmField val locationSource: LocationSource,
    val searchQuery: ValueHolder<String>
) : ViewModel() {
    lateinit var widgetsByPosition: LinkedHashMap<Int, List<WidgetCollectionView.Item>>

    // Emits once for every change of the filtering predicate
    val filterings = filteringHandler.observePredicates().stateIn(viewModelScope, SharingStarted.Eagerly, null).map {}

    /** The list's items change with the filtering: it scrolls back to the top then. */
    val items get() = filterings

    /** The mode and selection to restore when the screen is made again. */
    val savedFiltering get() = SavedFiltering(filteringHandler.currentMode(), filteringHandler.currentSelection())

    fun setFilteringMode(mode: FilteringHandler.Mode) = filteringHandler.setMode(mode)

    /** The locations the [predicate]'s tags select (all of them without tags), in name order, again as they change. */
    @Suppress("UNCHECKED_CAST")
    suspend fun filterLocations(predicate: FilteringPredicate.Result?): Flow<LinkedHashMap<String, LocationDetailConfigurationData>> {
        val locationsForTags = TagLocationsFlow(this, null) as suspend (FilteringPredicate.Tags?) -> Flow<LinkedHashMap<String, LocationDetailConfigurationData>>
        return locationsForTags(predicate as? FilteringPredicate.Tags)
    }

    /** The rows of [locations], my locations ([favoriteIds]) marked, with the widget [cells] at their positions. */
    @Suppress("UNCHECKED_CAST")
    suspend fun buildLocationItems(
        favoriteIds: Set<String>,
        locations: LinkedHashMap<String, LocationDetailConfigurationData>,
        cells: List<WidgetCollectionCellLayoutData>?,
    ): List<LocationListItem> {
        val items = AlphabeticalLocationItemsFlow(this, cells, null) as
            suspend (Set<String>, LinkedHashMap<String, LocationDetailConfigurationData>) -> List<LocationListItem>
        return items(favoriteIds, locations)
    }

    @Serializable
    data class SavedFiltering(
        val mode: FilteringHandler.Mode,
        val filteringInfo: FilteringInfo? = null
    ) : ConditionParameter<SavedFiltering> {
        override fun serializer(): KSerializer<SavedFiltering> = Companion.serializer()
    }
}
