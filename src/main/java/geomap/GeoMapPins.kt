/*
 * Draws the geo map once it is ready and handles taps on it. showMap wires the pin and map taps,
 * adds the background overlay, places every pin and then fits the camera, in that order so the
 * camera sees all pins. selectPin and unselect keep at most one pin selected by redrawing features
 * through buildFeature, which hands the drawing to MarkerIconCollector. The Java helpers of
 * GeoMapFragment are called as suspend functions by passing them this coroutine's continuation.
 */
package geomap

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import app.analytics.provider.AnalyticsProvider
import app.io.AppContext
import com.allevan.maps.geomap.data.MapData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// The geo map's pins: shown, selected and unselected on the ready map.

/** Shows the layout on [map]: the background overlay, a pin a location (the preselected one selected), the camera on the pins. */
internal suspend fun GeoMapFragment.showMap(map: GoogleMap) {
    // Returning true consumes the tap, so the map skips its default of opening an info window and
    // centring on the pin.
    map.setOnMarkerClickListener { marker ->
        viewLifecycleOwner.lifecycleScope.launch { selectPin(map, marker) }
        true
    }
    // Both handlers launch in the view's lifecycle scope, so work still running stops when the
    // view is destroyed.
    map.setOnMapClickListener { viewLifecycleOwner.lifecycleScope.launch { unselect() } }
    // The overlay comes first and may wait for the map to load before any pin is placed.
    suspendCoroutineUninterceptedOrReturn<Any?> { GeoMapFragment.addBackgroundOverlayToMap(map, this, it) }
    val data = layoutData
    // Only the pin whose id matches preSelectedLocationId is drawn selected; if none matches, all
    // are drawn small.
    data.geoJson.features.forEach { buildFeature(map, it, it.id == data.preSelectedLocationId) }
    // Runs after every pin is placed, with animate false so the camera jumps instead of flying.
    suspendCoroutineUninterceptedOrReturn<Any?> { GeoMapFragment.adaptCameraToPins(this, false, it) }
}

/** Selects the tapped pin, drawn large, after the pin selected before goes back to its size; the tap is tracked. */
internal suspend fun GeoMapFragment.selectPin(map: GoogleMap, marker: Marker) {
    // A marker with no feature is ignored, though the listener has still consumed the tap.
    val feature = markerFeatures[marker] ?: return
    // The tap is tracked before the selection check, so tapping the selected pin again still
    // counts; a missing name falls back to the feature id.
    PointTapAnalyticsEvent(feature.properties.name ?: feature.id, feature.id, layoutData.analytics.screenName)
        .track(AnalyticsProvider(AppContext.getResolver()))
    if (marker == selectedMarker) return
    // The previous pin is drawn small first, then the tapped one large.
    unselect()
    buildFeature(map, feature, true)
}

internal suspend fun GeoMapFragment.unselect() {
    // Suspends until unselectPins has redrawn the pin.
    suspendCoroutineUninterceptedOrReturn<Any?> { GeoMapFragment.unselectPins(this, it) }
}

/** Places [feature]'s pin, in place of the one shown for it, with the icon MarkerIconCollector draws around its glyph. */
suspend fun GeoMapFragment.buildFeature(map: GoogleMap, feature: MapData.Feature, selected: Boolean) {
    // The flow emits exactly one value, null when the feature has no style or glyph, so the
    // collector always runs once.
    val glyph = flow { emit(feature.style?.glyph?.let { loadGlyph(it) }) }
    glyph.collect(MarkerIconCollector<Drawable?>(this, feature.style, selected, feature, map))
}

/** The content's image [name] (from the app's assets), or null when it can't be read. */
private suspend fun GeoMapFragment.loadGlyph(name: String): Drawable? = withContext(Dispatchers.IO) {
    // Reading and decoding run on the IO dispatcher. Any failure, including a missing asset or a
    // detached fragment, gives null instead of an exception.
    runCatching { requireContext().assets.open("images/$name").use(BitmapFactory::decodeStream) }.getOrNull()
        ?.let { BitmapDrawable(resources, it) }
}
