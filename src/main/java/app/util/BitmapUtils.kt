/*
 * Renders a drawable into a bitmap of an exact size through androidx's toBitmap.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap

object BitmapUtils {
    /** [drawable] drawn at [width] by [height] pixels. */
    @JvmStatic
    fun scale(drawable: Drawable, width: Int, height: Int): Bitmap = drawable.toBitmap(width, height)
}
