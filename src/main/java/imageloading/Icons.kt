package imageloading

import android.widget.ImageView
import images.loadImage
import kotlinx.coroutines.CoroutineScope

/** Shows the content's icon named [icon], with no placeholder. */
fun ImageView.loadIcon(icon: String?, scope: CoroutineScope) = loadImage(icon, scope, false)
