package app.schedule.viewmodel

import kotlinx.coroutines.flow.Flow
import schedule.SelectionManager

/** The selected ids now. */
internal fun <T> SelectionManager<T>.ids(): Set<T> = items()

/** The selected ids, again after every change. */
internal fun <T> SelectionManager<T>.favoriteIds(): Flow<Set<T>> = itemsFlow()
