/*
 * Holds small helpers for the locations list: typed lookups in the feature resolver, its sections
 * of the theme's colours, image sizing, the display width, and the wiring of its filter bar and
 * favourites button to the list fragment. The resolver helpers are inline and reified, so T's
 * class is known at run time.
 */
package locationlist.ui

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.findFragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.maps.locationdetail.LocationDetailData
import dependencies.get
import filterbar.FilteringBar
import images.setImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import registration.FeatureParams
import resolution.FeatureResolver
import result.unwrap
import theme.ThemeColors

// The names the locations list calls the app's parts by.

inline fun <reified T : Any> FeatureResolver.inject(): Lazy<T> = lazy { get<T>() }

/** The instance bound for [T], resolved with [params]. */
inline fun <reified T : Any> FeatureResolver.get(vararg params: Any?): T = get(T::class, Unit, FeatureParams(*params)).unwrap() as T

/** The locations list's sections of the theme's colours: its empty page, and its filter bar with the borders around it. */
internal object LocationListColors {
    val generalDisplayColors = ThemeColors("locations.emptyView")

    val generalAdjacentColors = ThemeColors("locations.filteringBar")
}

/** Shows the content's image [imageUrl] at most [imageViewWidth] wide, its height following the image when [isVariableSize]. */
internal fun ImageView.setImage(imageUrl: String?, imageViewWidth: Int, isVariableSize: Boolean) {
    maxWidth = imageViewWidth
    // adjustViewBounds lets the view's height follow the image's aspect ratio.
    adjustViewBounds = isVariableSize
    // The view must be attached to a tree that has a lifecycle owner; otherwise the !! throws.
    setImage(imageUrl, findViewTreeLifecycleOwner()!!.lifecycleScope)
}

/**
 * The width of the current display, in pixels.
 */
internal fun Context.displayWidth() = resources.displayMetrics.widthPixels

/**
 * Gives back the resolver itself, so callers can write strings.value.
 */
internal val LocalizedStringResolver.value get() = this

/** Shows the bar's filter items again whenever [handler]'s selection changes, while [scope] runs. */
internal fun FilteringBar.init(handler: FilteringHandler, scope: CoroutineScope) {
    // Must be called on a bar inside a LocationListFragment; findFragment throws otherwise.
    val fragment = findFragment<LocationListFragment>()
    scope.launch {
        // drop(1) skips the first selection the flow emits, so the items are only rebuilt on later
        // changes.
        handler.selectors.drop(1).collect {
            setItems(handler.filteringListener(fragment, fragment.layoutData.analytics.screenName))
        }
    }
}

/** The favourites button's listener: my locations only while it is on. */
internal class FilteringCallback(private val fragment: LocationListFragment) : (Boolean) -> Unit {
    /**
     * On picks the my-favourites mode and off picks the default mode.
     */
    override fun invoke(isOn: Boolean) =
        fragment.viewModel.setFilteringMode(if (isOn) FilteringHandler.Mode.MY_FAVORITES else FilteringHandler.Mode.DEFAULT)
}

/**
 * Encodes with the Json instance from the dependency graph.
 */
internal fun LocationDetailData.toJsonElement() = get<Json>().encodeToJsonElement(LocationDetailData.serializer(), this)
