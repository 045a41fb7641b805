package com.allevan.event.scheduleItem.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import eventinfo.EventInfo
import localization.LocalizedStringResolver
import java.time.ZonedDateTime
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import app.schedule.viewmodel.FavoriteFilteredItemsFunction
import schedule.ScheduleItemData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.schedule.viewmodel.ScheduleListItem
import repository.ScheduleRepository
import serialization.JsonSerializable
import session.SessionStore
import settings.SettingsRepository
import com.allevan.interfacekit.favorites.FavoritesManager
import tracking.EventTracker
import app.io.AppContext
import com.allevan.event.recipe.EventConfigurationTracker
import icon.IconProvider

class ScheduleListViewModel(
    val repository: ScheduleRepository,
    val favoritesManager: FavoritesManager<Long>,
    val itemSource: LocalizedStringResolver,
    @JvmField val filteringHandler: FilteringHandler,
    private val session: SessionStore,
    private val visitedItemsTracker: EventTracker,
    private val sessionSettings: SettingsRepository,
    val eventInfo: EventInfo,
) : ViewModel() {
    /**
     * Starts empty, so reads before the first load see no items rather than null.
     */
    @JvmField var items: List<ScheduleListItem> = emptyList()
    /**
     * Null until the list first places its pinned sections, which it then keeps here.
     * LinkedHashMap keeps sections in insertion order.
     */
    var sectionedItems: LinkedHashMap<Int, List<WidgetCollectionView.Item>>? = null
    val loadingState = MutableStateFlow<ZonedDateTime?>(null)

    // Every change of the filtering predicates becomes a refresh signal
    private val filteredItems = filteringHandler.predicates
        .map { Unit }
        .shareIn(viewModelScope, SharingStarted.Eagerly)

    /**
     * filteringInfo defaults to null, so saved JSON without that field still decodes.
     */
    @Serializable
    data class SavedFiltering(
        val mode: FilteringHandler.Mode,
        val filteringInfo: FilteringInfo? = null,
    ) : JsonSerializable<SavedFiltering> {
        // Returns the plugin-generated serializer so JsonSerializable can encode this type.
        override fun serializer(): KSerializer<SavedFiltering> = Companion.serializer()
    }

    val scheduleRepository: ScheduleRepository get() = repository

    val sessionStore: SessionStore get() = session

    /** The predicates of the filtering, as the list collects them. */
    val filterState: FilteringHandler get() = filteringHandler

    /** The event recipe as content is applied, and the icons it names: the reminders icon follows them. */
    val tracker: EventConfigurationTracker get() = AppContext.getResolver().get()

    val iconProvider: IconProvider get() = AppContext.getResolver().get()

    /** The ids in my schedule, again after every change. */
    val favorites: Flow<Set<Long>> get() = favoritesManager.itemsFlow()

    /** The rows the list shows, once the first have loaded. */
    val viewData = MutableStateFlow<List<ScheduleListItem>?>(null)

    /** The rows the list shows now; the timeline's selections are looked up in them. */
    fun onViewDataLoaded(viewData: List<ScheduleListItem>) {
        items = viewData
        this.viewData.value = viewData
    }

    /** [scheduleItems] narrowed by the filters' [predicate]: tags are queried, a selection (or none) runs through FavoriteFilteredItemsFunction. */
    suspend fun applyFilter(predicate: FilteringPredicate.Result?, scheduleItems: List<ScheduleItemData>): List<ScheduleItemData> =
        when (predicate) {
            is FilteringPredicate.Tags -> predicate.toPredicate()?.let { repository.getScheduleItems(it).first() } ?: scheduleItems
            is FilteringPredicate.Selection -> FavoriteFilteredItemsFunction(this)(predicate, favoritesManager.items())
            null -> scheduleItems
        }

    /** In My schedule mode only the items in [favorites]; otherwise all of [filtered]. */
    fun applyFavorites(filtered: List<ScheduleItemData>, favorites: Set<Long>): List<ScheduleItemData> =
        if (filteringHandler.mode == FilteringHandler.Mode.MY_FAVORITES) filtered.filter { it.item.itemId in favorites } else filtered
}
