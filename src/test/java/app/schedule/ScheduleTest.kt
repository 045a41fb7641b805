/*
 * Robolectric tests of the schedule screen: its list, My schedule filter, day picker, timeline,
 * empty states, item detail, tutorial and pinned widget groups. Each test opens a layout by
 * resolving a route through NavigationResolver. That route is encoded as a Push into
 * MainActivity's ON_TAP extra, and the activity is started. Loading runs in the background, so
 * assertions go through waitFor, which idles the main looper and retries. Rows are read off the
 * visible list children as header times or item titles. The default time zone is fixed before each
 * test and restored after it. The last test builds rows with ScheduleViewDataFlow directly from a
 * resolved view model.
 */
package app.schedule

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.schedule.viewmodel.ScheduleListItem
import app.schedule.viewmodel.ScheduleViewDataFlow
import com.allevan.event.scheduleItem.ScheduleItem
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import registration.FeatureParams
import result.unwrap
import schedule.ScheduleItemData
import java.time.ZonedDateTime
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.view.children
import androidx.core.view.descendants
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.io.AppContext
import app.schedule.list.ScheduleListFragment
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.TimeZone

/** The schedule route of the bundled content (Event.Schedule) and the item detail it opens; a tall screen shows every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ScheduleTest {
    private val systemZone = TimeZone.getDefault()

    @Before
    fun inTheEventsZone() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))

    @After
    fun restoreZone() = TimeZone.setDefault(systemZone)

    /**
     * The list as shown: each header time followed by the titles under it. Opening concert appears
     * under both 7:00 PM headers, and Lantern walk shares the second one.
     */
    private val fullSchedule = listOf(
        "7:00 PM", "Opening concert", "9:00 PM", "Late jazz", "8:00 AM", "Morning yoga",
        "7:00 PM", "Opening concert", "Lantern walk", "12:00 PM", "Cooking by the river",
    )

    @Test
    fun theScheduleShowsItsItemsUnderTimesAndMyScheduleShowsJustTheOnesAdded() {
        val activity = open("schedule")
        val schedule = schedule(activity)
        waitFor { rows(activity) == fullSchedule }

        // Tapping the star adds the item to My schedule, and the star reads ★ once that applies.
        star(activity, "Lantern walk").performClick()
        waitFor { star(activity, "Lantern walk").text == "★" }
        tap(activity, R.id.scheduleListFilteringBar, "My schedule")
        // The filtered list keeps the header of the kept item, so the row above Lantern walk is
        // still 7:00 PM.
        waitFor { rows(activity) == listOf("7:00 PM", "Lantern walk") }

        tap(activity, R.id.scheduleListFilteringBar, "All")
        waitFor { rows(activity) == fullSchedule }
        // The tapped day is the one highlighted.
        tap(activity, R.id.scheduleListDatePicker, "Sat 19")
        // Exactly one day view in the picker is selected, and it is the tapped one.
        waitFor { activity.findViewById<ViewGroup>(R.id.scheduleListDatePicker).descendants.filter { it.isSelected }.map { (it as TextView).text.toString() }.toList() == listOf("Sat 19") }
        tap(activity, R.id.scheduleListDatePicker, "Timeline")
        waitFor { activity.findViewById<View>(R.id.scheduleTimeline).visibility == View.VISIBLE }
        // Titles are the rows starting with a letter, while times start with a digit. The timeline
        // holds one item per slot, so Opening concert is counted twice on both sides.
        assertEquals(fullSchedule.filter { it.first().isLetter() }.sorted(), schedule.timelineAdapter.items.map { it.title }.sorted())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.scheduleListRecycler).visibility)
        // The screen view is logged with view=timeline and favoritesOnly=false, because All was
        // chosen again before switching.
        waitFor { ShadowLog.getLogs().any { it.msg.startsWith("Analytics event screen_view {screen_name=Schedule, screen_type=schedule, view=timeline, favoritesOnly=false") } }

        // The search button opens the search layout.
        val search = ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
        search.single().performClick()
        // The search layout counts as open once "Find in the schedule" appears somewhere in the
        // window.
        waitFor { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Find in the schedule", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    @Test
    fun tappingAnItemOpensItsDetailWithNameAndStage() {
        val activity = open("schedule")
        waitFor { rows(activity) == fullSchedule }
        // Rows are paired with their views so that the first Opening concert row can be clicked.
        rowViews(activity).first { it.first == "Opening concert" }.second.performClick()
        waitFor { text(activity, R.id.detailTitle) == "Opening concert" }
        assertEquals("The Lanterns", text(activity, R.id.detailSubtitle))
        assertEquals("The festival opens with a concert on the main stage.", text(activity, R.id.detailDescription))
        val item = activity.findViewById<app.scheduleitemview.ScheduleItemView>(R.id.detailScheduleItemView)
        assertEquals("Main stage", item.stage.text.toString())
        assertEquals(2, item.times.text.lines().size)
        assertEquals("Add to my schedule", item.myScheduleButton.text.toString())
        item.myScheduleButton.performClick()
        // The detail's button toggles the item's my-schedule state, and its label flips once the
        // change lands.
        waitFor { item.myScheduleButton.text.toString() == "Remove from my schedule" }

        // The "scheduleItem" layout's title is a translation key: its toolbar shows the translation.
        val detail = open("scheduleItem")
        waitFor { text(detail, R.id.detailTitle) == "Opening concert" }
        // The toolbar's first TextView with text is taken as its title.
        assertEquals("Schedule", detail.findViewById<ViewGroup>(R.id.detailToolbar).descendants.filterIsInstance<TextView>().first { it.text.isNotEmpty() }.text.toString())
    }

    @Test
    fun theTutorialShowsOnceAndTheRemindersIconOpensTheFeatureInfo() {
        // The bundled schedule names its tutorial: the first start shows it.
        waitFor { text(open("schedule", tutorial = true), R.id.remindersTitle) == "Reminders" }
        // A second start with the tutorial allowed shows the list and no reminders screen, so the
        // tutorial appears only once.
        val again = open("schedule", tutorial = true)
        waitFor { rows(again) == fullSchedule }
        // text gives null when no view with that id is in the hierarchy.
        assertEquals(null, text(again, R.id.remindersTitle))

        // The icon is the event recipe's; it opens the layout the schedule's reminders name.
        waitFor { remindersIcon(again) != null }
        remindersIcon(again)!!.performClick()
        waitFor { text(again, R.id.remindersTitle) == "Reminders" }
    }

    @Test
    fun aLongPressOnTheTimelineAddsTheEntryToMyScheduleOrRemovesIt() {
        val activity = open("schedule")
        val schedule = schedule(activity)
        waitFor { rows(activity) == fullSchedule }
        tap(activity, R.id.scheduleListDatePicker, "Timeline")
        fun entry() = activity.findViewById<ViewGroup>(R.id.scheduleTimeline).children
            .first { it.findViewById<TextView>(R.id.timelineEventTitle)?.text?.toString() == "Opening concert" }
        // Both of the concert's time slots are one item.
        fun inMySchedule() = schedule.timelineAdapter.items.filter { it.title == "Opening concert" }.map { it.isFavorite }.toSet()
        // The entry must be laid out and shown before it can take a long press.
        waitFor { entry().isShown }

        // A long press toggles: the first adds the concert to My schedule, and the second takes it
        // out again.
        entry().performLongClick()
        waitFor { inMySchedule() == setOf(true) }
        entry().performLongClick()
        waitFor { inMySchedule() == setOf(false) }
    }

    @Test
    fun timelineEntriesLastTheDefaultDurationAndAtLeastThirtyMinutes() {
        // With a 20-minute default, Lantern walk comes out at 30 minutes, while Opening concert
        // keeps its 120.
        val shortDefault = schedule(open("schedule", mapOf("timeline" to """{"defaultDurationMinutes": 20}""")))
        waitFor { shortDefault.timelineAdapter.items.isNotEmpty() }
        // associate keeps the last item for a repeated title, so the concert is checked on one of
        // its slots.
        val lengths = shortDefault.timelineAdapter.items.associate { it.title to Duration.between(it.startDate, it.endDate).toMinutes() }
        assertEquals(30L, lengths["Lantern walk"])
        assertEquals(120L, lengths["Opening concert"])

        // In favourites mode the scheduled ends are dropped: every entry lasts the default.
        val highlighted = schedule(open("schedule", mapOf("timeline" to """{"defaultDurationMinutes": 45}""", "showAllEvents" to "true")))
        waitFor { highlighted.timelineAdapter.items.isNotEmpty() }
        // showAllEvents is passed as the string "true". Every entry then spans exactly 45 minutes,
        // which is already above the 30-minute floor.
        assertEquals(setOf(45L), highlighted.timelineAdapter.items.map { Duration.between(it.startDate, it.endDate).toMinutes() }.toSet())
    }

    @Test
    fun timelineRowsPackEntriesGreedilyPerStageWithTouchingEndsSharingARow() {
        val touching = schedule(open("schedule"))
        waitFor { touching.timelineAdapter.itemsByStage.isNotEmpty() }
        // itemsByStage maps a stage, or null for none, to its rows, each row a list of entries;
        // here it is reduced to titles.
        val rows = touching.timelineAdapter.itemsByStage.mapValues { (_, rows) -> rows.map { row -> row.map { it.title } } }
        // Unstaged rows come first; the jazz starts as the first concert ends, so they share a row.
        assertEquals(listOf(null, "Main stage", "River tent"), rows.keys.toList())
        // The main stage needs a single row: each entry starts no earlier than the previous one in
        // the row ends.
        assertEquals(listOf(listOf("Opening concert", "Late jazz", "Opening concert")), rows["Main stage"])
        assertEquals(listOf(listOf("Morning yoga", "Lantern walk")), rows[null])

        // With every entry 150 minutes long, the 7 PM concert runs to 9:30 PM and overlaps the 9
        // PM jazz, which moves to a second row. The later concert slot still fits after the first
        // one in row one.
        val overlapping = schedule(open("schedule", mapOf("timeline" to """{"defaultDurationMinutes": 150}""", "showAllEvents" to "true")))
        waitFor { overlapping.timelineAdapter.itemsByStage.isNotEmpty() }
        val stage = overlapping.timelineAdapter.itemsByStage["Main stage"]!!.map { row -> row.map { it.title } }
        assertEquals(listOf(listOf("Opening concert", "Opening concert"), listOf("Late jazz")), stage)
    }

    @Test
    fun theEmptyStateSaysWhichScheduleIsEmpty() {
        // A tag filter with a single Dance option, passed as JSON in the params, so that a
        // selection can exclude every bundled item.
        val filters = """{"predicate": {"type": "selection"}, "options": {"tags": {"type": "multiSelect", "title": "a",
            "label": "schedule.filter.tags", "values": [{"label": "Dance", "value": "dance"}]}}}"""
        val activity = open("schedule", mapOf("filteringInfo" to filters))
        waitFor { rows(activity) == fullSchedule }

        tap(activity, R.id.scheduleListFilteringBar, "My schedule")
        // Nothing has been starred in this test, so the My schedule empty state names that list.
        waitFor { empty(activity) == "Your schedule is empty" to "Tap the star of an event to add it here." }

        tap(activity, R.id.scheduleListFilteringBar, "All")
        // Selects the only tags option. With All chosen, no item matches, and the empty state
        // blames the filters.
        schedule(activity).viewModel.filteringHandler.selectors.value.rows.getValue("tags").filterIsInstance<selector.SelectorData.Row.Option>().single().action()
        waitFor { empty(activity) == "Nothing scheduled" to "No event matches the filters." }

        tap(activity, R.id.scheduleListDatePicker, "Timeline")
        waitFor { empty(activity) == "Nothing on the timeline" to "No event matches the filters." }
        // The timeline is made invisible rather than gone while its empty state shows.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.scheduleTimeline).visibility)
    }

    @Test
    fun pinnedGroupsGoAtTheirEntryIndexOrAtTheEnd() = runBlocking {
        // Default filtering mode and no filtering info for any mode.
        val params = FeatureParams(FilteringHandler.Mode.DEFAULT, mapOf<FilteringHandler.Mode, FilteringInfo?>())
        val viewModel = AppContext.getResolver().get(ViewModel::class, ScheduleListViewModel::class.java, params).unwrap() as ScheduleListViewModel
        // An item with only an id, a title "item N" and a start time, with no end and no other
        // data.
        fun at(id: Long, time: String) = ScheduleItemData(
            ScheduleItem(id, 1, null, "item $id", null, null, emptyList(), emptyList()),
            ScheduleItemData.Timing(ZonedDateTime.parse(time), null),
            null,
        )
        // Items 1 and 2 share the 7 PM start, and item 3 starts at 9 PM.
        val items = listOf(at(1, "2027-06-18T19:00+02:00"), at(2, "2027-06-18T19:00+02:00"), at(3, "2027-06-18T21:00+02:00"))
        // Pinned groups at entry indices 10, 1 and 0. Index 0 goes before the first header, and
        // index 1 after the first entry without a new header. Index 10 is past the three entries,
        // so it goes at the end.
        val cells = listOf(10, 1, 0).map { WidgetCollectionCellLayoutData(it, listOf(JsonPrimitive("widget $it"))) }
        // first() takes the flow's first emitted list.
        val rows = ScheduleViewDataFlow(flowOf(items), cells, viewModel, false).first().map {
            when (it) {
                is ScheduleListItem.TimeHeader -> it.text
                is ScheduleListItem.ScheduleEntry -> it.title
                is ScheduleListItem.PinnedGroup -> "pinned ${it.position}"
            }
        }
        assertEquals(listOf("pinned 0", "7:00 PM", "item 1", "pinned 1", "item 2", "9:00 PM", "item 3", "pinned 10"), rows)
    }

    /** Opens the layout [route] with [arguments] set into its params; the schedule without its tutorial unless [tutorial]. */
    private fun open(route: String, arguments: Map<String, String>? = null, tutorial: Boolean = false): Activity {
        val resolver = AppContext.getResolver()
        // Unless the tutorial is wanted, the schedule route gets tutorialId set to the string
        // "null". Arguments are added after it, so they win on a shared key; other routes get the
        // arguments unchanged.
        val params = if (route == "schedule" && !tutorial) mapOf("tutorialId" to "null") + arguments.orEmpty() else arguments
        // The !! fails the test if the route does not resolve to a layout.
        val layout = resolver.get<NavigationResolver>().resolve(route, params)!!
        val intent = Intent(Intent.ACTION_MAIN)
            .putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
        // One idle of the main looper runs the work posted during setup before the caller looks at
        // the views.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    private fun schedule(activity: Activity): ScheduleListFragment {
        fun find(fragments: List<Fragment>): ScheduleListFragment? =
            fragments.firstNotNullOfOrNull { it as? ScheduleListFragment ?: find(it.childFragmentManager.fragments) }
        return find((activity as FragmentActivity).supportFragmentManager.fragments)!!
    }

    /** Runs the main looper until [condition] holds; the schedule loads in the background. */
    private fun waitFor(condition: () -> Boolean) {
        // Up to 1000 tries 10 ms apart, so about ten seconds of sleep plus idling before the test
        // fails.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            // A condition that throws, such as a view not found yet, counts as false and is
            // retried.
            if (runCatching(condition).getOrDefault(false)) return
            Thread.sleep(10)
        }
        fail("Timed out")
    }

    /** The list's rows as shown: a header's time or an entry's title, with its view. */
    private fun rowViews(activity: Activity): List<Pair<String, View>> {
        val list = activity.findViewById<ViewGroup>(R.id.scheduleListRecycler)
        // A hidden list, as in timeline mode, yields no rows.
        if (list.visibility != View.VISIBLE) return emptyList()
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            (row as? TextView ?: row.findViewById(R.id.scheduleItemTitle)).text.toString() to row
        }
    }

    private fun rows(activity: Activity) = rowViews(activity).map { it.first }

    private fun star(activity: Activity, title: String): TextView =
        rowViews(activity).first { it.first == title }.second.findViewById(R.id.scheduleItemMySchedule)

    /** Taps the text [label] inside the view [id]. */
    private fun tap(activity: Activity, id: Int, label: String) {
        val views = ArrayList<View>()
        // findViewsWithText matches case-insensitively on containment, so the single() below
        // insists on the exact label.
        activity.findViewById<View>(id).findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT)
        views.single { (it as TextView).text.toString() == label }.performClick()
        // Idling lets the click's posted work run before the next step.
        ShadowLooper.idleMainLooper()
    }

    /** The toolbar's button that has an icon and no description: the reminders'. */
    private fun remindersIcon(activity: Activity) = activity.findViewById<ViewGroup>(R.id.scheduleListToolbar).descendants
        .firstOrNull { it is ImageButton && it.isShown && it.contentDescription == null }

    /**
     * Null when the activity has no view with that id.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)?.text?.toString()

    private fun empty(activity: Activity): Pair<String, String>? {
        if (activity.findViewById<View>(R.id.scheduleListEmpty).visibility != View.VISIBLE) return null
        // Null while the empty view is hidden; otherwise the title and subtitle, both of which
        // must be present.
        return text(activity, R.id.tvEmptyScheduleTitle)!! to text(activity, R.id.tvEmptyScheduleSubtitle)!!
    }
}
