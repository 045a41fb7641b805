/*
 * Tests the project switching layout against a stub server set as the services URL. Switching to
 * another project loads its content and event data. Switching to the current project makes no
 * request. An unknown project shows an error dialog whose button returns to the current home. A
 * switch view built again shows its next error once more. Each test starts the activity on the
 * home layout and pushes the switching layout through the Navigator, then idles the looper while
 * the switch runs in the background.
 */
package multiproject

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.eventdb.EventDatabaseSource
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.route.Route
import core.content.ContentManager
import environment.Environment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import multiproject.ui.ProjectSwitchingFeature
import navigation.NavigationResolver
import navigation.Navigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProjectSwitchingTest {
    /**
     * Port 0 lets the stub pick a free port. The environment points at the stub before any
     * activity starts, and the stub is closed after each test.
     */
    private val server = StubServer(0).also { AppContext.getResolver().get<Environment>().servicesUrl = it.url() }

    @After
    fun stop() = server.close()

    @Test
    fun switchingToTheSecondProjectShowsItsHomeWithItsEventData() {
        val activity = open(AppContext.getResolver().get<NavigationResolver>().resolve("switch-project", null)!!)
        await { activity.findViewById<TextView>(R.id.sampleTitle)?.text?.toString() == "Welcome to Harbour Nights" }
        assertEquals("harbour-nights", AppContext.getResolver().get<ContentManager>().currentContent()?.project)
        // The switch makes exactly two requests in this order: the project, then its content.json.
        assertEquals(listOf("/content/harbour-nights", "/content/harbour-nights/content.json"), server.received.map { it.path() })
        val activities = runBlocking { AppContext.getResolver().get<EventDatabaseSource>().activitiesFlow().first() }
        // The new project's event data holds activity 20, and id 10 has no entry.
        assertEquals("Open-air cinema", runBlocking { activities.observeById(20).first()?.name })
        assertNull(runBlocking { activities.observeById(10).first() })
    }

    @Test
    fun switchingToTheCurrentProjectDoesNothing() {
        val activity = open(layoutFor("riverside-days"))
        // With nothing to wait for, a fixed 20 rounds pass. The label then still shows the loading
        // text, no request has been made and no dialog has been shown.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals("Loading the event…", activity.findViewById<TextView>(R.id.projectSwitchingLabelView).text.toString())
        assertEquals(emptyList<StubServer.Received>(), server.received)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun anUnknownProjectFailsWithTheDialogWhoseButtonGoesBack() {
        val activity = open(layoutFor("nowhere"))
        await { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The event could not be loaded.", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        // The positive button returns to the home of the current project without finishing the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { activity.findViewById<TextView>(R.id.sampleTitle)?.text?.toString() == "Welcome to Riverside Days" }
        assertFalse(activity.isFinishing)
        assertEquals("riverside-days", AppContext.getResolver().get<ContentManager>().currentContent()?.project)
    }

    @Test
    fun aViewMadeAgainShowsTheNextErrorOnce() {
        val activity = open(layoutFor("nowhere"))
        await { ShadowDialog.getShownDialogs().size == 1 }
        // A layout over the switch, then back: its view is made again and the switch fails again.
        AppContext.getResolver().get<Navigator>().push(Route.Push(AppContext.getResolver().get<NavigationResolver>().resolve("sample", null)!!), null)
        ShadowLooper.idleMainLooper()
        activity.onBackPressedDispatcher.onBackPressed()
        // After the second dialog appears, more rounds run to confirm no third one follows.
        await { ShadowDialog.getShownDialogs().size >= 2 }
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    /**
     * Builds switching params with the given id as both project id and title text, plus a screen
     * name.
     */
    private fun layoutFor(project: String) = FeatureInfo(
        ProjectSwitchingFeature.KEY,
        Json.parseToJsonElement("""{"project": {"id": "$project", "title": {"text": "$project"}}, "screen": {"name": "Project switching"}}"""),
    )

    /** Starts on the home layout and opens [layout] from there, as a link of the content does. */
    private fun open(layout: FeatureInfo): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        // The null second argument goes to push as it stands.
        AppContext.getResolver().get<Navigator>().push(Route.Push(layout), null)
        ShadowLooper.idleMainLooper()
        return activity
    }

    /** Runs the main looper until [done], while the switch works in the background; fails after 10 s. */
    private fun await(done: () -> Boolean) {
        // The deadline is 10 s. check throws "timed out" once it passes while the condition is
        // still false.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }
}
