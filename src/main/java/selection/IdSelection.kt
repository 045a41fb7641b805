package selection

import android.content.Context
import com.allevan.interfacekit.favorites.FavoritesManager
import kotlinx.serialization.KSerializer

/** A kind of favourites ids, under the name the activity condition reads them by; [changes] gives the ids as they change. */
class IdSelection<T>(context: Context, name: String, serializer: KSerializer<T>) : FavoritesManager<T>(context, name, serializer) {
    fun changes() = itemsFlow()
}
