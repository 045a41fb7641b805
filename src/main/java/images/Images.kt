/*
 * Shows the content's asset images in ImageViews. loadImage first clears the view or fills it with
 * a placeholder, then reads the image in a coroutine of the given scope. setImage and
 * loadScaleCrop set visibility or scaling before calling it.
 */
package images

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.view.isVisible
import app.io.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger

/** Where the content's images are in the app's assets. */
private const val IMAGES = "images"

/** The plain placeholder of missing art. */
private const val PLACEHOLDER = 0xFFE0E0E0.toInt()

/**
 * Shows the content's image named [image], read from the app's assets in [requestManager] (so it stops
 * with that scope). With [contentPlaceholder], a plain placeholder shows until it is read, and stays when
 * it can't be.
 */
fun ImageView.loadImage(image: String?, requestManager: CoroutineScope, contentPlaceholder: Boolean = true) {
    // Set first, so a view reused for another image never shows the old one while the new one is
    // read.
    setImageDrawable(if (contentPlaceholder) ColorDrawable(PLACEHOLDER) else null)
    if (image == null) return
    // The read runs in requestManager's scope, so cancelling the scope stops it; a failure is
    // logged and leaves the placeholder, or the empty view, set above.
    requestManager.launch {
        runCatching { context.assets.open("$IMAGES/$image").use(BitmapFactory::decodeStream) }
            .onSuccess(::setImageBitmap)
            .onFailure { Logger.warn(AppContext.getResolver().logger, "Image $image could not be read", it) }
    }
}

/** Shows the content's image named [image]; without one the view is hidden. */
fun ImageView.setImage(image: String?, scope: CoroutineScope) {
    // A null image hides the view, and loadImage then only clears it.
    isVisible = image != null
    loadImage(image, scope, contentPlaceholder = false)
}

/** Shows the content's image named [image] scaled to fill the view, cropping what goes over. */
fun ImageView.loadScaleCrop(image: String?, scope: CoroutineScope, contentPlaceholder: Boolean) {
    scaleType = ImageView.ScaleType.CENTER_CROP
    loadImage(image, scope, contentPlaceholder)
}
