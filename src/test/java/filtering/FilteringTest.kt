/*
 * Tests a FilteringHandler built from a tags filter definition. Toggling options changes the
 * predicate and the bar texts, a mode without filter info has no predicate, saved info restores
 * selections, and the FilteringBar and its selector dialog drive the same handler. Labels in the
 * definition are translation keys, so a @Before step adds their texts to the current content
 * first. Helpers read the latest predicate from the replay cache, toggle an option by its label
 * key, and build bar items with a fragment of a freshly launched MainActivity as host.
 */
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
import core.content.ContentManager
import filterbar.FilteringBar
import filteringbar.FavoriteToggle
import filterselector.FilterSelectorDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import registration.FeatureParams
import result.unwrap
import selector.SelectorData
import theme.Theme

@RunWith(RobolectricTestRunner::class)
class FilteringTest {
    /**
     * Genre is listed first here with title "b", yet the bar shows Day, whose title is "a", before
     * it.
     */
    private val filters = """{"predicate": {"type": "tags"}, "options": {
        "genre": {"type": "multiSelect", "title": "b", "label": "filter.genre", "values": [
            {"label": "genre.rock", "value": "rock"}, {"label": "genre.jazz", "value": "jazz"}, {"label": "genre.folk", "value": "folk"}]},
        "day": {"type": "multiSelect", "title": "a", "label": "filter.day", "values": [{"label": "day.fri", "value": "fri"}]}}}"""
    /**
     * Maps each label key to the text the bar and the dialog show, along with the two favourite
     * toggle texts.
     */
    private val texts = mapOf(
        "filter.genre" to "Genre", "genre.rock" to "Rock", "genre.jazz" to "Jazz", "genre.folk" to "Folk",
        "filter.day" to "Day", "day.fri" to "Friday", "all" to "All", "mine" to "My favourites",
    )

    @Before
    fun addTheTextsToTheContent() {
        val manager = AppContext.getResolver().get<ContentManager>()
        val content = manager.currentContent()!!
        // Merges these texts into the existing English translations, keeping the others, and waits
        // for the first result of applying the content before any test runs.
        runBlocking { manager.applyContent(content.copy(translations = mapOf("en" to content.translations["en"].orEmpty() + texts)), true).first() }
    }

    private fun handler(mode: Mode = Mode.DEFAULT): FilteringHandler {
        val info = AppContext.getResolver().get<Json>().decodeFromString(FilteringInfo.serializer(), filters)
        // MY_FAVORITES maps to null info, and that is what gives that mode no predicate and no bar
        // items.
        val params = FeatureParams(mode, mapOf(Mode.DEFAULT to info, Mode.MY_FAVORITES to null))
        // The handler is resolved with these params, and unwrap takes it out of the returned
        // result.
        return AppContext.getResolver().get(FilteringHandler::class, Unit, params).unwrap() as FilteringHandler
    }

    /**
     * The replay cache holds what the predicates flow emitted, and its last entry is the current
     * predicate.
     */
    private fun FilteringHandler.predicate() = predicates.replayCache.last()

    private fun FilteringHandler.toggle(key: String, label: String) =
        selectors.value.rows.getValue(key).filterIsInstance<SelectorData.Row.Option>().single { it.label == label }.action()

    /**
     * Pairs each bar item's text with whether that item is active.
     */
    private fun FilteringHandler.barTexts() = buildSelectorItems(host(), "list").items.map { it.text to it.active }

    /**
     * Each call launches a new MainActivity and uses its first fragment as the host.
     */
    private fun host() = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager.fragments.first()

    @Test
    fun filterInfoFromTheContentDrivesThePredicateAndTheBar() {
        val handler = handler()
        // With nothing selected, the predicate is an empty tag list rather than null, and both bar
        // items show their plain names.
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        assertEquals(listOf("Day" to false, "Genre" to false), handler.barTexts())

        handler.toggle("genre", "genre.rock")
        handler.toggle("genre", "genre.jazz")
        assertEquals(FilteringPredicate.Tags(listOf("rock", "jazz")), handler.predicate())
        // Each selected tag becomes a LIKE on the quoted tag within tags, and the terms are joined
        // by OR inside brackets, so rock and jazz give the text shown.
        assertEquals("""(tags LIKE '%"rock"%' OR tags LIKE '%"jazz"%')""", (handler.predicate() as FilteringPredicate.Tags).toPredicate())
        // A key with one or two selections shows their texts joined by a comma and becomes active.
        assertEquals(listOf("Day" to false, "Rock, Jazz" to true), handler.barTexts())

        // Toggling jazz a second time removes it, leaving only rock.
        handler.toggle("genre", "genre.jazz")
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())

        // onClear with the genre key empties its selections, and the bar goes back to the plain
        // name.
        handler.selectors.value.onClear(listOf("genre"))
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        assertEquals(listOf("Day" to false, "Genre" to false), handler.barTexts())
    }

    @Test
    fun oneOrTwoSelectionsAreNamedAndThreeOrMoreCounted() {
        val handler = handler()
        handler.toggle("genre", "genre.folk")
        assertEquals("Folk" to true, handler.barTexts()[1])
        handler.toggle("genre", "genre.rock")
        handler.toggle("genre", "genre.jazz")
        // From three selections on, the item shows the filter text with the count in brackets
        // instead of the names.
        assertEquals("Genre (3)" to true, handler.barTexts()[1])
    }

    @Test
    fun aModeWithoutInfoHasNoPredicateAndNoBarItems() {
        val handler = handler(Mode.MY_FAVORITES)
        assertNull(handler.predicate())
        assertNull(handler.filteringInfo)
        assertEquals(emptyList<Any>(), handler.barTexts())

        // Selections can still be made after switching to DEFAULT, and they are kept while the
        // handler sits in MY_FAVORITES.
        handler.mode = Mode.DEFAULT
        handler.toggle("genre", "genre.rock")
        handler.mode = Mode.MY_FAVORITES
        assertNull(handler.predicate())
        handler.mode = Mode.DEFAULT
        // Back in DEFAULT, the rock selection made before the switch applies again.
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())
    }

    @Test
    fun savedFilteringKeepsTheSelections() {
        val handler = handler()
        handler.toggle("day", "day.fri")
        val json = AppContext.getResolver().get<Json>()
        // Round-tripping the info through JSON shows that the selections are part of the
        // serialized FilteringInfo.
        val saved = json.decodeFromString(FilteringInfo.serializer(), json.encodeToString(FilteringInfo.serializer(), handler.filteringInfo!!))
        val restored = FilteringViewModel(Mode.DEFAULT, mapOf(Mode.DEFAULT to saved))
        assertEquals(FilteringPredicate.Tags(listOf("fri")), restored.predicate())
        handler.toggle("day", "day.fri")
        // The restored model does not follow the handler: toggling fri off on the handler leaves
        // it selected in the restored model.
        assertEquals(FilteringPredicate.Tags(listOf("fri")), restored.predicate())
    }

    @Test
    fun theBarOpensTheSelectorForItsKeyOnlyAndTheToggleSwitchesTheMode() {
        val handler = handler()
        val host = host()
        val bar = FilteringBar(host.requireContext())
        bar.configure(Theme.colors.filteringBar, Theme.textStyles.filteringBar, false, null)
        bar.setFavoriteToggle(false, FavoriteToggle.State.Off("all", null, null), FavoriteToggle.State.On("mine", null, null)) { on ->
            handler.mode = if (on) Mode.MY_FAVORITES else Mode.DEFAULT
        }
        bar.setItems(handler.buildSelectorItems(host, "list"))
        val barRow = bar.getChildAt(0) as LinearLayout
        // The bar row holds two layouts, the favourites toggle followed by the items.
        val (toggle, items) = barRow.children.map { it as LinearLayout }.toList()
        // Clicking the Genre item opens a selector dialog for that key alone, whose rows list
        // Genre and its three options but not Day.
        items.children.single { (it as TextView).text == "Genre" }.performClick()

        val dialog = ShadowDialog.getLatestDialog() as FilterSelectorDialog
        val rows = dialog.findViewById<LinearLayout>(R.id.filterSelectorRows)!!
        assertEquals(listOf("Genre", "Rock", "Jazz", "Folk"), rows.children.map { (it as TextView).text.toString() }.toList())
        // Clearing the log first means the check below sees only what this tap logged.
        ShadowLog.clear()
        (rows.getChildAt(1) as CheckBox).performClick()
        assertEquals(FilteringPredicate.Tags(listOf("rock")), handler.predicate())
        assertTrue((rows.getChildAt(1) as CheckBox).isChecked)
        // The selection is logged as a FilterOptionSelectedEvent carrying the option text, the
        // filter text and the key.
        assertTrue(ShadowLog.getLogs().any { "FilterOptionSelectedEvent(value=Rock, option=Genre, key=genre)" in it.msg })
        dialog.findViewById<TextView>(R.id.filterSelectorClear)!!.performClick()
        assertEquals(FilteringPredicate.Tags(emptyList()), handler.predicate())
        // Clear in the dialog empties the predicate and unchecks every row.
        assertTrue(rows.children.none { it is CheckBox && it.isChecked })

        toggle.children.single { (it as TextView).text == "My favourites" }.performClick()
        assertEquals(Mode.MY_FAVORITES, handler.mode)
        // My favourites mode has no filter info, so the predicate becomes null.
        assertNull(handler.predicate())
        bar.setItems(handler.buildSelectorItems(host, "list"))
        // Rebuilding the items in that mode leaves the items layout with no children.
        assertEquals(0, items.childCount)
    }
}
