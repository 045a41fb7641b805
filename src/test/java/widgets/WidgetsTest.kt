/*
 * Checks the widget providers, the widget collection and the favourite counters. The first test
 * opens the "widgets" layout and checks the widgets in order and their texts. It then checks the
 * counter's pill colour, the analytics events, and a card tap that opens its redirection. Adding a
 * favourite while the list is open must change the counter. Other tests cover decode errors, which
 * must leave unusable widgets out and log them. They also cover counters selecting items by a
 * given or configured predicate, and the order of tracking parameters. Helpers from
 * PerformersListTest open layouts and wait on the main looper.
 */
package widgets

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import app.io.AppContext
import com.allevan.egx.R
import com.allevan.event.activity.ActivitiesModule
import com.allevan.event.activity.MyActivitiesCounter
import com.allevan.event.performers.PerformersModule
import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringPredicate
import com.allevan.interfacekit.widgets.initializer.CardAdWidgetLayoutParameters
import com.allevan.interfacekit.widgets.initializer.TextWidgetParameters
import com.allevan.interfacekit.widgets.ui.cardadwidget.CardAdWidgetLayout
import com.allevan.interfacekit.widgets.ui.fullwidthwidget.FullWidthImageWidgetLayout
import com.allevan.interfacekit.widgets.ui.textwidget.TextWidgetLayout
import com.allevan.interfacekit.widgets.ui.titlecounterwidget.TitleCounterWidgetLayout
import com.allevan.interfacekit.widgets.ui.titlesubtitlewidget.TitleSubtitleWidgetLayout
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionView
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import registration.FeatureParams
import result.unwrap
import widget.WidgetException
import zalrino.PerformersListTest.Companion.list
import zalrino.PerformersListTest.Companion.open
import zalrino.PerformersListTest.Companion.until

/**
 * The tall screen lays out every widget, and native graphics make view.draw paint real pixels for
 * pill() to read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetsTest {
    @Test
    fun aListShowsEachWidgetACardTapOpensItsRedirectionAndACounterCountsTheFavourites() {
        val activity = open("widgets")
        // The counter reading "0" shows the widgets have been bound and counted.
        until { counter(activity)?.text == "0" }
        assertEquals(
            listOf(TitleSubtitleWidgetLayout::class, TitleCounterWidgetLayout::class, CardAdWidgetLayout::class, TextWidgetLayout::class, FullWidthImageWidgetLayout::class),
            widgets(activity).map { it::class },
        )
        // Texts are collected depth-first within each widget, in the order the widgets were shown.
        assertEquals(
            listOf("Plan your weekend", "Star the performers you want to see.", "My performers", "0", "Riverside Days runs from Friday to Sunday on four stages."),
            widgets(activity).flatMap { texts(it) },
        )
        assertEquals("The festival map", activity.findViewById<View>(R.id.fullWidthImageView).contentDescription)
        // At zero the pill uses the neutral background.
        assertEquals(WidgetStyle.defaults().background.neutral, pill(counter(activity)!!))
        val tracking = "{category=card_ad_widget, screen_name=Widgets, id=ad-1, extra=river_cruise} (1)"
        // The ad impression is logged as soon as the card is shown, with the same parameters the
        // tap logs later.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event ad_impression $tracking" })

        // The open list counts again when the favourites change.
        @Suppress("UNCHECKED_CAST")
        (AppContext.getResolver().resolve(FavoritesManager::class, PerformersModule.MY_PERFORMERS) as FavoritesManager<String>).add("p2")
        until { counter(activity)?.text == "1" }
        // With a count above zero the pill turns to the strong accent colour.
        assertEquals(WidgetStyle.defaults().accent.strong, pill(counter(activity)!!))

        val card = widgets(activity).single { it is CardAdWidgetLayout }
        // A DOWN then an UP at the same point make up a tap on the card.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            card.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, 10f, 10f, 0))
        }
        until { activity.findViewById<TextView>(R.id.performerName)?.text == "The Lanterns" }
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event widget_tap $tracking" })
    }

    @Test
    fun providersTellMissingAndUndecodableParametersAndAWidgetThatCantBeShownIsLeftOut() {
        val json = AppContext.getResolver().get<Json>()
        // The title is a number where a string is expected, so decoding fails.
        val undecodable = json.parseToJsonElement("""{"title": 3}""")
        for (provider in listOf(TextWidgetProvider(), TitleCounterWidgetProvider())) {
            assertEquals(
                "[WidgetException] Couldn't bind widget, parameters were required but not provided.",
                assertThrows(WidgetException.MissingParametersException::class.java) { provider.decode(null) }.message,
            )
            assertEquals(
                """[WidgetException] Couldn't decode parameters {"title":3}""",
                assertThrows(WidgetException.DecodeException::class.java) { provider.decode(undecodable) }.message,
            )
        }
        val noAds = json.parseToJsonElement("""{"ads": [{"image": "a.png", "weight": 0, "analytics": {"itemName": "a", "itemId": "1"}}]}""")
        // The JSON decodes, but an ads list whose only entry has weight 0 is rejected as invalid
        // parameters.
        assertThrows(WidgetException.InvalidParametersException::class.java) { CardAdWidgetProvider().decode(noAds) }

        val activity = open("performers")
        val view = WidgetCollectionView(activity)
        // The widgets are an unknown key, a text widget with no params, and a text widget with
        // params; only the last can be shown.
        val widgets = """[{"key": {"name": "Unknown"}}, {"key": {"name": "InterfaceKit.Widget.Text"}}, {"key": {"name": "InterfaceKit.Widget.Text"}, "params": {"text": "widgets.text"}}]"""
        view.setItems(json.decodeFromString<List<JsonElement>>(widgets).map(WidgetCollectionView::Item), fragment(activity), "Performers")
        assertEquals(listOf(TextWidgetLayout::class), view.children.map { it::class }.toList())
        // Each widget left out is logged with its own reason.
        assertTrue(ShadowLog.getLogs().any { it.msg == """[WidgetException] Couldn't bind widget, couldn't find valid parameters in {"key":{"name":"Unknown"}}.""" })
        assertTrue(ShadowLog.getLogs().any { it.msg == "[WidgetException] Couldn't bind widget, parameters were required but not provided." })
    }

    @Test
    fun aCounterCountsTheFavouritesAmongTheItemsThePredicateGivenOrItsParamsNameSelect() {
        open("performers")
        val resolver = AppContext.getResolver()
        @Suppress("UNCHECKED_CAST")
        (resolver.resolve(FavoritesManager::class, ActivitiesModule.MY_ACTIVITIES) as FavoritesManager<Long>).apply { add(10); add(11); add(99) }
        fun counter(params: String) =
            resolver.resolve(Counter::class, MyActivitiesCounter.KEY, FeatureParams(Json.parseToJsonElement(params))).unwrap() as Counter<*>
        val music = """{"predicate": {"type": "tags", "tags": ["music"]}}"""
        runBlocking {
            // With no predicate, two of the three starred ids are counted among the items.
            assertEquals(2, counter("{}").countFiltered(null))
            // The music tag predicate from params narrows the count to 1.
            assertEquals(1, counter(music).countFiltered(null))
            // Passing a tags predicate for food and kids as well still gives 1 here.
            assertEquals(1, counter(music).countFiltered(FilteringPredicate.Tags(listOf("food", "kids"))))
        }
    }

    @Test
    fun trackingParamsComeAsCategoryScreenNameIdThenTheWidgetsOwn() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val card = CardAdWidgetLayout(context).buildTrackingParams(CardAdWidgetLayoutParameters("a.png", null, CardAdWidgetLayoutParameters.Analytics("cruise", "ad-1")), "Home")
        // The order is category, screen name, the ad's itemId as "id", then the widget's own
        // "extra" from its itemName.
        assertEquals(listOf("category" to "card_ad_widget", "screen_name" to "Home", "id" to "ad-1", "extra" to "cruise"), card.toList())
        // Without an id, the key is left out.
        assertEquals(listOf("category", "screen_name"), TextWidgetLayout(context).buildTrackingParams(TextWidgetParameters("t"), "Home").keys.toList())
    }

    /**
     * Gathers the children of every widget collection in the list, in order.
     */
    private fun widgets(activity: Activity) = list(activity).children.filterIsInstance<WidgetCollectionView>().flatMap { it.children }.toList()

    private fun counter(activity: Activity) = activity.findViewById<TextView>(R.id.counterText)

    private fun texts(view: View): List<String> =
        if (view is TextView) listOf(view.text.toString()) else (view as? ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    private fun fragment(activity: Activity) =
        (activity as FragmentActivity).supportFragmentManager.fragments.first()

    /** The colour the counter's pill is drawn in, at its top middle. */
    private fun pill(view: View): Int {
        // The view is drawn into a bitmap of its own size, and the pixel is read at the middle of
        // x and 2 pixels down.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap.getPixel(view.width / 2, 2)
    }
}
