package app.image

import android.widget.ImageView
import images.loadImage
import kotlinx.coroutines.CoroutineScope

/** Shows the content's image named [image] (a plain placeholder while it loads, or without one), stopping with [scope]. */
fun ImageView.loadImage(image: String?, scope: CoroutineScope) = loadImage(image, scope, true)
