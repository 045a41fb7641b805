/*
 * Reads the content's named images from the app's assets as flows of drawables, logging the ones
 * that cannot be read.
 */
package icon

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.io.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging.Logger

/** The icons the content names: its images in the app's assets ("images/<name>"). */
class IconProvider(private val context: Context) {
    /** The icon named [name] once read; null without a name or when it can't be read. */
    fun iconFlow(name: String?): Flow<Drawable?> = flow {
        // A null name emits null without reading anything; the read runs on the IO dispatcher.
        emit(name?.let { read(it) })
    }.flowOn(Dispatchers.IO)

    /**
     * Any failure, such as a missing asset, is logged as a warning and yields null instead of
     * failing the flow.
     */
    private fun read(name: String): Drawable? =
        runCatching { context.assets.open("images/$name").use(BitmapFactory::decodeStream) }
            .onFailure { Logger.warn(AppContext.getResolver().logger, "Icon $name could not be read", it) }
            .getOrNull()?.let { BitmapDrawable(context.resources, it) }

    object Defaults {
        /** [provider]'s icon named [name]; [defaults] marks the parameters left at their defaults. */
        fun iconFlow(provider: IconProvider, name: String?, @Suppress("UNUSED_PARAMETER") defaults: Int) = provider.iconFlow(name)
    }
}
