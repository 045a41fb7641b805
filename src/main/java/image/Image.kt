package image

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope
import images.loadImage as load

/** Shows the content's image named [image], with no placeholder (see images.loadImage). */
fun ImageView.loadImage(image: String?, scope: CoroutineScope) = load(image, scope, false)
