package com.allevan.maps.locationlist

import androidx.lifecycle.ViewModel

import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView

import concurrency.CoroutineUtils

import condition.ConditionParameter

import dispatching.Dispatcher

import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

import localization.LocalizedStringResolver

import locations.LocationSource

import state.ValueHolder

import viewmodel.ViewModelScopes

class LocationListViewModel(
    val dispatcher: Dispatcher,
    val preferences: LocalizedStringResolver,
    val filteringHandler: FilteringHandler,
    val locationSource: LocationSource,
    val searchQuery: ValueHolder<String>
) : ViewModel() {
    lateinit var widgetsByPosition: LinkedHashMap<Int, List<WidgetCollectionView.Item>>

    // Emits once for every change of the filtering predicate
    val filterings = CoroutineUtils.toStateFlow(filteringHandler.observePredicates(), ViewModelScopes.scopeOf(this)).map {}

    @Serializable
    data class SavedFiltering(
        val mode: FilteringHandler.Mode,
        val filteringInfo: FilteringInfo? = null
    ) : ConditionParameter<SavedFiltering> {
        override fun serializer(): KSerializer<SavedFiltering> = Companion.serializer()
    }
}
