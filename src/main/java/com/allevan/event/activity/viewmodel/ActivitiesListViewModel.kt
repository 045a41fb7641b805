/*
 * Builds the activities list's data. Filters from the FilteringHandler choose a query for the
 * repository, and toActivityItems combines one reading of it with the favourites through
 * ActivityItemsBuilder. timeBoundsStart and scrollToTop are flows the fragment collects to rebuild
 * the list or jump to its top.
 */
package com.allevan.event.activity.viewmodel

import activitylist.ActivityListItem
import activitymodel.ActivityEntry
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.activities.ActivityItemsBuilder
import colors.ActivityColors
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import condition.ConditionParameter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import localization.LocalizedStringResolver
import repository.ActivityRepository
import java.time.ZonedDateTime
import java.util.Locale

/**
 * The activities list: the activities its filters select, as rows sorted by order then title (in [locale]),
 * marked with the user's favourites (only those in My favourites mode), with the widget rows at their positions.
 */
class ActivitiesListViewModel(
    @JvmField val filteringHandler: FilteringHandler,
    private val repository: ActivityRepository,
    private val favorites: FavoritesManager<Long>,
    @JvmField val localizationService: LocalizedStringResolver,
    @JvmField val locale: Locale,
) : ViewModel() {
    /** The widget rows by position, grouped on the first list that has any. */
    @JvmField
    var widgetPositions: LinkedHashMap<Int, MutableList<WidgetCollectionCellLayoutData>>? = null

    /** The colours the list's widget rows take. */
    @JvmField
    val widgetConfig = ActivityColors.section("widgets")

    /** When the event starts (its first time slot), as the current event database gives it while the list shows; the list is made again when it changes. */
    val timeBoundsStart = TimeBoundsStart(repository.timeBoundsStart().stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null))

    /** Emits each time the filters change after the first ones: the list then shows from its top. */
    val scrollToTop = filteringHandler.filtersFlow().drop(1).map { }

    /** The activities [filters] select (all of them without filters), read from the current event database when collected. */
    fun loadActivities(filters: FilteringPredicate.Result?): Flow<List<ActivityEntry>> = repository.activities(
        when (filters) {
            is FilteringPredicate.Tags -> filters.toPredicate()
            is FilteringPredicate.Selection -> filters.query()
            // No filters means no where clause, so every activity is read.
            null -> null
        },
    )

    /** The rows of the [activities] read now, with the user's favourites now and the [widgets] rows, for the event starting at [timeBoundsStart]. */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    suspend fun toActivityItems(
        activities: Flow<List<ActivityEntry>>,
        widgets: List<WidgetCollectionCellLayoutData>?,
        timeBoundsStart: ZonedDateTime?,
    ): List<ActivityListItem> {
        // The builder is used as a suspend function from favourite ids and entries to rows.
        val build = ActivityItemsBuilder(this, widgets, null) as suspend (Set<Long>, List<ActivityEntry>) -> List<ActivityListItem>
        // combine waits until both flows have emitted, and first() takes that single build. A
        // later change needs a new call.
        return combine(favorites.itemsFlow(), activities, build).first()
    }

    /** When the event starts, and its changes. */
    class TimeBoundsStart(private val start: StateFlow<ZonedDateTime?>) {
        /**
         * Exposes the shared start flow.
         */
        fun stateFlow() = start
    }

    /** The filtering a list keeps over a restart: its mode and its filters. */
    @Serializable
    data class SavedFiltering(
        val mode: FilteringHandler.Mode,
        val filters: FilteringInfo? = null,
    ) : ConditionParameter<SavedFiltering> {
        /**
         * Returns the generated serializer, so saved filtering can be encoded.
         */
        override fun serializer(): KSerializer<SavedFiltering> = Companion.serializer()
    }
}
