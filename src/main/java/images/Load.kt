package images

import android.widget.ImageView
import kotlinx.coroutines.CoroutineScope

/** Shows the content's image [url] (see [loadImage]), read in [lifecycleOwner]'s scope. */
fun ImageView.load(url: String?, lifecycleOwner: CoroutineScope, contentPlaceholder: Boolean = true) =
    loadImage(url, lifecycleOwner, contentPlaceholder)
