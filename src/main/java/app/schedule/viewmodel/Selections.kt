package app.schedule.viewmodel

import kotlinx.coroutines.flow.Flow
import localization.LocalizedStringResolver
import schedule.SelectionManager

/** The selected ids now. */
internal fun <T> SelectionManager<T>.ids(): Set<T> = items()

/** The selected ids, again after every change. */
internal fun <T> SelectionManager<T>.favoriteIds(): Flow<Set<T>> = itemsFlow()

/** The text of [key] in the content's language, as analytics labels an item. */
internal fun LocalizedStringResolver.defaultText(key: String): String = localize(key)
