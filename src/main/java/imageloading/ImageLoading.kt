package imageloading

import android.widget.ImageView
import images.loadImage
import kotlinx.coroutines.CoroutineScope

/** Shows the content's image named [image] (see images.loadImage). */
fun ImageView.loadMedia(image: String?, scope: CoroutineScope, placeholder: Boolean) = loadImage(image, scope, placeholder)
