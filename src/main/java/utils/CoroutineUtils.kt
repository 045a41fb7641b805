package utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import localstorage.LocalStorageProperty

/** Stored values as flows. */
object CoroutineUtils {
    /** A flow that reads [property] each time it is collected. */
    fun <T> wrap(property: LocalStorageProperty<T>): Flow<T> = flow { emit(property.get()) }
}
