package com.allevan.event.scheduleItem.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import event.EventInfo
import items.ScheduleItemSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.schedule.viewmodel.ScheduleListItem
import repository.ScheduleRepository
import serialization.JsonSerializable
import session.Session
import settings.SessionSettings
import state.ObservableValue
import tracking.VisitedItemsTracker

class ScheduleListViewModel(
    private val repository: ScheduleRepository,
    private val selectedDayId: ObservableValue<Long>,
    private val itemSource: ScheduleItemSource,
    private val filteringHandler: FilteringHandler,
    private val session: Session,
    private val visitedItemsTracker: VisitedItemsTracker,
    private val sessionSettings: SessionSettings,
    private val eventInfo: EventInfo,
) : ViewModel() {
    /**
     * Starts empty, so reads before the first load see no items rather than null.
     */
    private var items: List<ScheduleListItem> = emptyList()
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * LinkedHashMap keeps sections in insertion order.
     */
    private lateinit var sectionedItems: LinkedHashMap<Int, List<WidgetCollectionView.Item>>
    private val loadingState = MutableStateFlow<Any?>(null)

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
}
