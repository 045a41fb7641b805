/*
 * Opens the map route through the main activity and checks the geo map fragment's six pins, their
 * icon sizes and colours, the camera bounds and the base polygon. It also checks how tapping
 * changes the selection and its analytics log. A second test saves layouts in the geo map layout
 * storage, reads them back, and checks that it fails on malformed stored text. open encodes a
 * resolved layout as a push route in the launch intent and finds the fragment. map takes the
 * GoogleMap from the SupportMapFragment in the map container. waitFor pumps the main looper,
 * because the map's work only advances when the looper is idled.
 */
package geomap

import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import app.io.AppContext
import localstorage.LocalStorageNode
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.maps.geomap.GeoMapData
import com.allevan.maps.geomap.GeoMapLayoutData
import com.allevan.maps.geomap.data.MapData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import localstorage.LocalStorageKey
import navigation.NavigationResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import storage.LocalStorage

/** Native graphics, so that the pins' icons are really drawn. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GeoMapTest {
    @Test
    fun theMapRoutePlacesAPinALocationWithItsIconFitsTheCameraAndATapSelectsItAndIsTracked() {
        val fragment = open("map")
        val map = map(fragment)
        // waitFor returns nothing, so let only reads the fragment once six markers exist.
        // markerFeatures maps each marker to its feature, and reversing it gives a feature id to
        // marker lookup.
        val pins = waitFor { map.markers.size == 6 }.let { fragment.markerFeatures.entries.associate { it.value.id to it.key } }
        assertEquals(LatLng(52.5070, 13.4310), pins.getValue("main-stage").position)
        assertEquals(setOf("main-stage", "acoustic-tent", "food-court", "beer-garden", "info-point", "first-aid"), pins.keys)
        val stage = icon(pins.getValue("main-stage"))
        // An unselected main-stage icon is 38 by 54 pixels. Column 19 is its horizontal centre (38
        // / 2).
        assertEquals(38 to 54, stage.width to stage.height)
        assertEquals(0xFFC62828.toInt(), stage.getPixel(19, 40))
        // The first-aid pin draws a much smaller 12 by 12 icon, so icon size depends on the
        // feature.
        assertEquals(12 to 12, icon(pins.getValue("first-aid")).let { it.width to it.height })
        // The bounds span the features' extent, from south-west 52.5058, 13.4310 to north-east
        // 52.5097, 13.4371. The main stage at 52.5070, 13.4310 lies on the western edge.
        assertEquals(LatLngBounds(LatLng(52.5058, 13.4310), LatLng(52.5097, 13.4371)), map.cameraBounds)
        assertEquals(0xFFF1EEE6.toInt(), map.polygons.single().fillColor)

        // Clearing the log means the analytics check below can only match an entry written by this
        // tap.
        ShadowLog.clear()
        map.tap(pins.getValue("main-stage"))
        val selected = waitFor { fragment.selectedMarker != null }.let { fragment.selectedMarker!! }
        assertEquals("main-stage", fragment.markerFeatures.getValue(selected).id)
        // The selected icon is 76 by 108, twice the unselected 38 by 54. The marker count stays at
        // 6, so selecting restyles a pin instead of adding one.
        assertEquals(76 to 108, icon(selected).let { it.width to it.height })
        assertEquals(6, map.markers.size)
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event geo_map/point_tap {item_name=Main Stage, item_id=main-stage, screen_name=Festival map} (1)" })

        map.tap(pins.getValue("food-court"))
        waitFor { fragment.selectedMarker?.let { fragment.markerFeatures[it]?.id } == "food-court" }
        // The main-stage marker is looked up again from the map's current markers instead of being
        // reused from pins.
        val stageAgain = map.markers.single { fragment.markerFeatures[it]?.id == "main-stage" }
        assertEquals(38 to 54, icon(stageAgain).let { it.width to it.height })

        // A tap at 0, 0 is far from every pin and clears the selection. Every icon then returns to
        // at most the unselected width of 38.
        map.tap(LatLng(0.0, 0.0))
        waitFor { fragment.selectedMarker == null }
        assertTrue(map.markers.all { icon(it).width <= 38 })
        assertEquals(6, map.markers.size)
    }

    @Test
    fun theLayoutStorageKeepsLayoutsByHashAndFailsOnBadData() {
        // The storage sits on a node over the app's preferences container, with prefix "@" and an
        // empty second argument. With nothing written yet it reads as an empty map.
        val storage = GeoMapLayoutStorage(LocalStorageNode(AppContext.getResolver().get<LocalStorage>().preferences.container, "@", ""))
        assertEquals(emptyMap<RedirectionHash, GeoMapLayoutData>(), storage.data.get())

        val hash = RedirectionHash(FeatureKey("Maps.GeoMap"), "Park")
        val point = MapData.Feature("gate", MapData.Geometry(coordinates = listOf(13.4, 52.5)))
        val layout = GeoMapLayoutData(MapData(features = listOf(point)), analytics = GeoMapData.Analytics("Park"), redirectionHash = hash)
        // A map keyed by RedirectionHash goes in and comes back equal.
        storage.data.set(mapOf(hash to layout))
        assertEquals(mapOf(hash to layout), storage.data.get())

        ShadowLog.clear()
        // Malformed text is written straight to the container under the "@" prefix and
        // "geoMapLayoutData.data". The next read of the storage must then throw
        // SerializationException and log a line starting "String decoding of".
        AppContext.getResolver().get<LocalStorage>().preferences.container.set(LocalStorageKey("@", "geoMapLayoutData.data"), "{not a map")
        assertThrows(SerializationException::class.java) { storage.data.get() }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("String decoding of") })
    }

    /** The geo map of the layout [route], shown by the app. */
    private fun open(route: String): GeoMapFragment {
        val resolver = AppContext.getResolver()
        // The !! fails the test at once if the route does not resolve to a layout.
        val layout = resolver.get<NavigationResolver>().resolve(route, null)!!
        val intent = Intent(Intent.ACTION_MAIN)
            .putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get() as FragmentActivity
        ShadowLooper.idleMainLooper()
        // The fragment may sit at the top level or one level down in a child manager, so both are
        // searched. single() requires exactly one match.
        return activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<GeoMapFragment>().single()
    }

    private fun map(fragment: GeoMapFragment): GoogleMap =
        (fragment.childFragmentManager.findFragmentById(R.id.geoMapContainer) as SupportMapFragment).map

    private fun icon(marker: Marker): Bitmap = BitmapDescriptorFactory.bitmapOf(marker.options.icon)

    /** Runs the main looper (the map and its coroutines run there) until [done] holds. */
    private fun waitFor(done: () -> Boolean) {
        // The loop polls up to 1000 times 10 ms, about 10 s, then asserts once more so that a
        // timeout fails with "timed out".
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }
}
