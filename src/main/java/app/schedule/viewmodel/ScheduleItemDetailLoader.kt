/*
 * Builds localized detail view data for one schedule item, rebuilt whenever the item or the
 * favorites set emits. Each time it fetches the item's detail and, if a stage id exists, its
 * stage, maps them with favorite state, and wraps localized text and photos. The name-only method
 * reads just the first item emission.
 */
package app.schedule.viewmodel

import app.io.AppContext
import base.DetailViewModel
import com.allevan.event.scheduleItem.ScheduleItem
import eventinfo.StateHolder
import core.DispatcherProvider
import detail.DetailViewData
import details.DetailRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import locations.LocationRepository
import mapper.ScheduleItemViewDataMapper
import repository.ScheduleRepository
import com.allevan.interfacekit.favorites.FavoritesManager
import text.HtmlFormatter
import ui.ViewDataLists

internal class ScheduleItemDetailLoader(
    val scheduleItemRepository: ScheduleRepository,
    val detailRepository: DetailRepository,
    val locationRepository: LocationRepository,
    val favoritesManager: FavoritesManager<Long>,
    context: StateHolder,
    dispatcher: DispatcherProvider,
) : DetailViewModel<Long>(context, dispatcher, favoritesManager) {
    /**
     * Nothing emits until the item is non-null; isFavorite stays fixed while the user-favorite
     * check follows the live set.
     */
    suspend fun getScheduleDetailItem(itemId: Long, isFavorite: Boolean): Flow<DetailViewData<Long>> =
        combine(
            scheduleItemRepository.getItem(itemId).filterNotNull(),
            favoritesManager.itemsFlow()
        ) { item: ScheduleItem, favorites ->
            val itemDetails = detailRepository.getDetail(item.itemId).firstOrNull()
            val itemStageId = item.stageId
            // Without a stage id the location lookup is skipped and the mapper gets a null stage.
            val itemReminder = itemStageId?.let {
                locationRepository.getStage(itemStageId).firstOrNull()
            }
            val data = ScheduleItemViewDataMapper.map(
                item = item,
                details = itemDetails,
                stage = itemReminder,
                isUserFavorite = favorites.contains(item.itemId),
                isPreviouslyFavorite = isFavorite
            )

            // A translator is taken per emission; subtitle and description stay null when absent,
            // and the description is localized before HTML formatting.
            with(Translations.translator(AppContext.getResolver())) {
                DetailViewData(
                    item.itemId,
                    localize(item.name),
                    item.subtitle?.let { localize(it) },
                    item.description?.let { HtmlFormatter.format(localize(it)) },
                    item.photos.toList(),
                    ViewDataLists.of(data),
                    null
                )
            }
        }

    /**
     * Returns null when the first item is null, the flow ends empty, or the name is null.
     */
    suspend fun getScheduleItemDefaultName(itemId: Long): String? =
        scheduleItemRepository.getItem(itemId).firstOrNull()?.name?.let {
            Translations.translator(AppContext.getResolver()).localize(it)
        }
}

private typealias Translations = translation.Translations
