package filtering

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringHandler.Mode
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.filtering.FilteringPredicate
import filterselector.FilterSelectorDialog
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import registration.FeatureParams
import result.unwrap
import selector.SelectorData

@RunWith(RobolectricTestRunner::class)
class FilteringTest {
    private val filters = """{"predicate": {"type": "tags"}, "options": {
        "genre": {"type": "multiSelect", "title": "b", "label": "Genre", "values": [
            {"label": "Rock", "value": "rock"}, {"label": "Jazz", "value": "jazz"}, {"label": "Folk", "value": "folk"}]},
        "day": {"type": "multiSelect", "title": "a", "label": "Day", "values": [{"label": "Friday", "value": "fri"}]}}}"""

    private fun handler(mode: Mode = Mode.DEFAULT): FilteringHandler {
        val info = AppContext.getResolver().get<Json>().decodeFromString(FilteringInfo.serializer(), filters)
        val params = FeatureParams(mode, mapOf(Mode.DEFAULT to info, Mode.MY_FAVORITES to null))
        return AppContext.getResolver().get(FilteringHandler::class, Unit, params).unwrap() as FilteringHandler
    }

    private fun FilteringHandler.predicate() = predicates.replayCache.last()

    private fun FilteringHandler.toggle(key: String, label: String) =
        selectors.value.rows.getValue(key).filterIsInstance<SelectorData.Row.Option>().single { it.label == label }.action()

    private fun FilteringHandler.barTexts() = buildSelectorItems(host(), "list").items.map { it.text to it.active }

    private fun host() = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.fragments.first()

    @Test
    fun filterInfoFromTheContentDrivesThePredicateAndTheBar() {
        val handler = handler()
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        assertEquals(listOf("Day" to false, "Genre" to false), handler.barTexts())

        handler.toggle("genre", "Rock")
        handler.toggle("genre", "Jazz")
        assertEquals(FilteringPredicate.Tags(listOf("rock", "jazz")), handler.predicate())
        assertEquals("""(tags LIKE '%"rock"%' OR tags LIKE '%"jazz"%')""", (handler.predicate() as FilteringPredicate.Tags).toPredicate())
        assertEquals(listOf("Day" to false, "Rock, Jazz" to true), handler.barTexts())

        handler.toggle("genre", "Jazz")
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())

        handler.selectors.value.onClear(listOf("genre"))
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        assertEquals(listOf("Day" to false, "Genre" to false), handler.barTexts())
    }

    @Test
    fun oneOrTwoSelectionsAreNamedAndThreeOrMoreCounted() {
        val handler = handler()
        handler.toggle("genre", "Folk")
        assertEquals("Folk" to true, handler.barTexts()[1])
        handler.toggle("genre", "Rock")
        handler.toggle("genre", "Jazz")
        assertEquals("Genre (3)" to true, handler.barTexts()[1])
    }

    @Test
    fun aModeWithoutInfoHasNoPredicateAndNoBarItems() {
        val handler = handler(Mode.MY_FAVORITES)
        assertNull(handler.predicate())
        assertNull(handler.filteringInfo)
        assertEquals(emptyList<Any>(), handler.barTexts())

        handler.mode = Mode.DEFAULT
        handler.toggle("genre", "Rock")
        handler.mode = Mode.MY_FAVORITES
        assertNull(handler.predicate())
        handler.mode = Mode.DEFAULT
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())
    }

    @Test
    fun savedFilteringKeepsTheSelections() {
        val handler = handler()
        handler.toggle("day", "Friday")
        val json = AppContext.getResolver().get<Json>()
        val saved = json.decodeFromString(FilteringInfo.serializer(), json.encodeToString(FilteringInfo.serializer(), handler.filteringInfo!!))
        val restored = FilteringViewModel(Mode.DEFAULT, mapOf(Mode.DEFAULT to saved))
        assertEquals(FilteringPredicate.Tags(listOf("fri")), restored.predicate())
        handler.toggle("day", "Friday")
        assertEquals(FilteringPredicate.Tags(listOf("fri")), restored.predicate())
    }

    @Test
    fun theSelectorDialogOpensForItsKeyOnlyAndFollowsTheSelection() {
        val handler = handler()
        handler.buildSelectorItems(host(), "list").items.single { it.key == "genre" }.action()
        val dialog = ShadowDialog.getLatestDialog() as FilterSelectorDialog
        val rows = dialog.findViewById<LinearLayout>(R.id.filterSelectorRows)!!
        assertEquals(listOf("Genre", "Rock", "Jazz", "Folk"), rows.children.map { (it as TextView).text.toString() }.toList())

        ShadowLog.clear()
        (rows.getChildAt(1) as CheckBox).performClick()
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())
        assertTrue((rows.getChildAt(1) as CheckBox).isChecked)
        assertTrue(ShadowLog.getLogs().any { "FilterOptionSelectedEvent(value=Rock, option=Genre, key=genre)" in it.msg })

        dialog.findViewById<TextView>(R.id.filterSelectorClear)!!.performClick()
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        assertTrue(rows.children.none { it is CheckBox && it.isChecked })
    }
}
