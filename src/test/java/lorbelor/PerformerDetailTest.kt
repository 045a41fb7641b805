package lorbelor

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import com.allevan.egx.R
import com.allevan.event.performers.PerformersModule
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import core.content.ContentManager
import feature.Feature
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import registry.FeatureRegistrar
import support.FeatureBindings
import zalrino.PerformersListTest.Companion.open
import zalrino.PerformersListTest.Companion.row
import zalrino.PerformersListTest.Companion.until

/**
 * The very tall screen lets the lists lay out every row, so rows can be found among the recycler
 * view's children.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PerformerDetailTest {
    /** The params of each schedule item layout opened. */
    private val opened = mutableListOf<JsonElement>()

    /** Stands for the schedule item detail: records the params its layout is opened with. */
    private inner class ScheduleItemStandIn : Feature() {
        override fun getFeatureKey() = KEY

        // Each decoded params value is recorded in opened and returned unchanged. The same value
        // then reaches createFragment and redirectionHash. The class is inner so it can reach
        // opened.
        override fun decodeParams(params: JsonElement): Any = params.also { opened += it }

        // An empty fragment is enough, because the test only checks the params.
        override fun createFragment(params: Any) = Fragment()

        // The hash comes from the params' text, so different params give different hashes.
        override fun redirectionHash(params: Any) = RedirectionHash(KEY, params.toString())
    }

    @Test
    fun aTapOpensThePerformerWithItsScheduleItemsWhichOpenTheirRouteAndItsStarTogglesTheFavourite() {
        val resolver = AppContext.getResolver()
        val registrar = FeatureRegistrar(resolver)
        FeatureBindings.bindFeature(registrar, KEY) { _, _ -> ScheduleItemStandIn() }
        // The binding must be in Koin before the content names the key, or the layout could not be
        // built.
        resolver.koin.loadModules(listOf(registrar.module))
        val manager = resolver.get<ContentManager>()
        val content = manager.currentContent()!!
        // first() blocks until applying the changed content emits. The content is the current one
        // plus the added layout.
        runBlocking { manager.applyContent(content.copy(layouts = content.layouts + ("scheduleItem" to FeatureInfo(KEY))), true).first() }

        val activity = open("performers")
        // row throws while the list is still loading, so runCatching turns it into a poll.
        until { runCatching { row(activity, "The Lanterns") }.isSuccess }
        row(activity, "The Lanterns").performClick()
        // The items are read afresh on each call because the recycler view may not exist yet. A
        // missing view gives an empty list.
        val items = { activity.findViewById<RecyclerView>(R.id.performerScheduleItems)?.children?.toList().orEmpty() }
        until { activity.findViewById<TextView>(R.id.performerName)?.text == "The Lanterns" && items().isNotEmpty() }
        assertEquals("Folk band", activity.findViewById<TextView>(R.id.performerSubtitle).text.toString())
        // The concert has two time slots: it is listed once.
        assertEquals(listOf("Opening concert"), items().map { it.findViewById<TextView>(R.id.performerScheduleItemName).text.toString() })
        // The screen_view event carries the performer's prefab id p1 and its name as internal id.
        until { ShadowLog.getLogs().any { it.msg == "Analytics event screen_view {screen_name=Performer, screen_type=performer_detail, prefab_id=p1, internal_id=The Lanterns} (1)" } }

        @Suppress("UNCHECKED_CAST")
        val favorites = resolver.resolve(FavoritesManager::class, PerformersModule.MY_PERFORMERS) as FavoritesManager<String>
        val star = { activity.findViewById<View>(R.id.performerFavorite) }
        star().performClick()
        // The star's content description flips with its state, so it marks when the toggle has
        // finished.
        until { star().contentDescription == "Remove from my favourites" }
        assertTrue(favorites.isFavorite("p1"))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event add_favorite {screen_name=Performer, performer_id=p1} (1)" })
        star().performClick()
        until { star().contentDescription == "Add to my favourites" }
        // The second tap removes p1 again, leaving the favourites empty.
        assertTrue(favorites.items().isEmpty())

        items().first().performClick()
        until { opened.isNotEmpty() }
        // toString of a JSON element prints its JSON form, so "1" means an unquoted literal; a
        // string would print in quotes. single() also requires exactly one opening.
        assertEquals("1", opened.single().jsonObject["scheduleItemId"].toString())
    }

    private companion object {
        val KEY = FeatureKey("Test.ScheduleItem")
    }
}
