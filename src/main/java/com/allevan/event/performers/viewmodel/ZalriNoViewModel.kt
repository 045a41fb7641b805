/*
 * Builds the performers list's rows by combining two flows: the favourite ids, and the performers
 * for the current filter. Each new filter predicate cancels the previous performer query and
 * starts one for its tag filter, after recording that filter in lastQuery. An item function built
 * from this view model and the layout's widget cells turns each pair of latest values into rows.
 */
package com.allevan.event.performers.viewmodel

import androidx.lifecycle.ViewModel
import com.allevan.event.performers.Performer
import com.allevan.event.performers.PerformersRepository
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import event.performers.tags.PerformerItemsAlphabeticallyFunction
import event.performers.tags.flatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.serialization.Serializable
import localization.LocalizedStringResolver
import zalrino.PerformerListItem
import java.util.Locale

/**
 * The performers list: the performers its tag filters select, by order then by name lower-cased in
 * [locale], only the favourites in MY_FAVORITES mode, and the layout's widget cells at their
 * positions (grouped once, into [widgetPositions]).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ZalriNoViewModel(
    val repository: PerformersRepository,
    val filteringHandler: FilteringHandler,
    val localizationService: LocalizedStringResolver,
    private val favorites: FavoritesManager<String>,
    @JvmField val locale: Locale,
) : ViewModel() {
    @JvmField
    var widgetPositions: LinkedHashMap<Int, List<WidgetCollectionCellLayoutData>>? = null

    /** The tag filter the list was last read with (null for none). */
    val lastQuery = MutableStateFlow<FilteringPredicate.Tags?>(null)

    /** Each change of the filters after the first ones. */
    val scrollToTop: Flow<Unit> = filteringHandler.predicates.drop(1).map { }

    /** The list's rows, again whenever the filters, the performers or the favourites change. */
    fun performerItems(widgets: List<WidgetCollectionCellLayoutData>?): Flow<List<PerformerListItem>> {
        // transformLatest drops the flow of the previous predicate as soon as a new one arrives,
        // so rows never mix two filters. A predicate that is not a Tags filter becomes null.
        val performers = filteringHandler.predicates.transformLatest { predicate ->
            val tags = predicate as? FilteringPredicate.Tags
            // Set before the new query starts, so lastQuery already shows the filter whose rows
            // are about to arrive.
            lastQuery.value = tags
            // Re-emits everything the helper's flow emits until the next predicate arrives. The
            // helper receives this view model and the tag filter.
            flatMapLatest(this@ZalriNoViewModel, tags)
        }
        // The cast is unchecked. The function must take the favourite id set first and the
        // performers second, and return rows, or the call fails when combine invokes it.
        @Suppress("UNCHECKED_CAST")
        val items = PerformerItemsAlphabeticallyFunction(this, widgets, null) as suspend (Set<String>, List<Performer>) -> List<PerformerListItem>
        // combine waits until both flows have emitted once, then recomputes the rows from the
        // latest pair whenever either changes. For example, starring a performer re-runs the items
        // function with the same performers and the new id set.
        return combine(favorites.itemsFlow(), performers, items)
    }

    /** The mode and filters a list is shown with, kept in its saved state. */
    @Serializable
    data class SavedFiltering(val mode: FilteringHandler.Mode, val filters: FilteringInfo? = null)
}
