/*
 * Robolectric tests of the inbox screen, opened through MainActivity with a serialized route. They
 * cover notifications grouped under date headers, tapping and tracking, the empty state, a time
 * zone given by the layout, and notifications kept in local storage merged with those in the
 * content. The default time zone is set to UTC around each test, so header dates do not depend on
 * the machine running it.
 */
package app.inbox

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.inbox.Notifications.Notification
import com.allevan.interfacekit.navigation.route.Route
import core.content.ContentManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import storage.LocalStorage
import preferences.threadSafe
import storage.InboxRepository
import java.util.TimeZone

/** A tall screen lays out every row of the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class InboxTest {
    /**
     * Captured at construction so restoreZone can put it back after the test.
     */
    private val systemZone = TimeZone.getDefault()

    @Before
    fun inUtc() = TimeZone.setDefault(TimeZone.getTimeZone("UTC"))

    @After
    fun restoreZone() = TimeZone.setDefault(systemZone)

    @Test
    fun notificationsShowUnderTheirDateHeadersAndATapRunsItsRouteAndIsTracked() {
        val activity = open("inbox")
        assertEquals(
            listOf(
                "Friday 18 June 2027", "Opening concert tonight", "Gates open at 10:00",
                "Thursday 17 June 2027", "The festival map is out",
            ),
            rows(activity).map { it.first },
        )
        // A notification with nothing to run is left unclickable.
        assertFalse(rows(activity).single { it.first == "Gates open at 10:00" }.second.isClickable)

        // Tapping the map notification opens the full-screen image and logs its analytics event
        // with the item id.
        rows(activity).single { it.first == "The festival map is out" }.second.performClick()
        ShadowLooper.idleMainLooper()
        assertNotNull(activity.findViewById<View>(R.id.image_full_screen))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event festival_map {itemId=n1} (1)" })
    }

    @Test
    fun anInboxWithNoNotificationsShowsTheEmptyTexts() {
        // This localized content has no notifications; the value is a JSON array.
        val activity = open("inbox", mapOf("localizedContent" to """["de"]"""))
        assertEquals("No messages yet", activity.findViewById<TextView>(R.id.inboxEmptyViewTitle).text.toString())
        assertEquals("News from the festival will show here.", activity.findViewById<TextView>(R.id.inboxEmptyViewSubtitle).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inboxEmptyView).visibility)
        // While the empty view shows, the list is hidden, not merely empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inboxRecyclerView).visibility)
    }

    @Test
    fun aLayoutTimeZoneOverridesTheResolvers() {
        // The layout's zone is far ahead of UTC, so some notifications move to the next day and a
        // third header appears. Headers are told apart here because they are bare TextViews.
        val activity = open("inbox", mapOf("timeZone" to "\"Pacific/Kiritimati\""))
        assertEquals(
            listOf("Saturday 19 June 2027", "Friday 18 June 2027", "Thursday 17 June 2027"),
            rows(activity).filter { it.second is TextView }.map { it.first },
        )
    }

    @Test
    fun notificationsKeptInLocalStorageShowWithTheContentsWhichReplaceThoseWithTheirIds() {
        val repository = InboxRepository(AppContext.getResolver().get<LocalStorage>().storage.threadSafe())
        // Stores two notifications before the screen opens: one with a new id, and one sharing id
        // n2 with a content notification.
        repository.save(listOf(Notification("push1", "Rain expected", null, "2027-06-17T12:00:00Z"), Notification("n2", "Old text", null, "2027-06-18T07:00:00Z")))

        val titles = rows(open("inbox")).map { it.first }
        // The stored notification sorts among the content ones by its time and lands under the
        // oldest header, while the stored text for n2 is replaced by the content's.
        assertEquals(listOf("Thursday 17 June 2027", "Rain expected", "The festival map is out"), titles.takeLast(3))
        assertTrue("Gates open at 10:00" in titles)
        assertFalse("Old text" in titles)

        // Another project's inbox keeps its own notifications.
        val manager = AppContext.getResolver().get<ContentManager>()
        // After switching the project, none of the stored notifications show, so storage is kept
        // per project.
        runBlocking { manager.applyContent(manager.currentContent()!!.copy(project = "harbour-nights"), true).first() }
        assertFalse("Rain expected" in rows(open("inbox")).map { it.first })
    }

    /** Opens the inbox layout [route] with [arguments] set into its params. */
    private fun open(route: String, arguments: Map<String, String>? = null): Activity {
        val resolver = AppContext.getResolver()
        // Argument values are JSON text; resolve must find the layout, or the test stops at !!.
        val layout = resolver.get<NavigationResolver>().resolve(route, arguments)!!
        val intent = Intent(Intent.ACTION_MAIN)
            .putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
        // One idle after setup runs the work the screen posted while starting, before any rows are
        // read.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { ShadowLooper.idleMainLooper() }
    }

    /** The inbox's rows as shown: a header's date, or a notification's title, with its view. */
    private fun rows(activity: Activity): List<Pair<String, View>> {
        val list = activity.findViewById<RecyclerView>(R.id.inboxRecyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val text = row as? TextView ?: row.findViewById(R.id.inboxItemTitle)
            text.text.toString() to row
        }
    }
}
