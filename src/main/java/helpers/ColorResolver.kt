package helpers

import android.view.View
import resolution.FeatureResolver
import theme.resolveColor as themeColor

/** Colours and views, as the widget layouts look them up. */
object ColorResolver {
    /** The theme's colour of the first of [keys] it names, else [default]. */
    fun resolveColor(container: FeatureResolver, keys: List<String>, default: Int) = container.themeColor(keys, default)

    fun <T : View> findChildViewById(root: View, id: Int): T? = root.findViewById(id)
}
