/*
 * Opens the performers list through MainActivity and checks how it sorts, filters, handles
 * favourites and places widget cells. The companion's start waits for this app's event database to
 * be in use, resolves the layout with its arguments, and launches it as an ON_TAP route. until
 * polls the main looper for up to 30 seconds. names reads the performer rows that are laid out.
 * WidgetsTest reuses open, until and list.
 */
package zalrino

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.event.dao.EventDatabase
import com.allevan.interfacekit.navigation.route.Route
import filterbar.FilteringBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A tall screen lays out every row of the list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PerformersListTest {
    /**
     * This is the full list in its default order: after the ordering, names compare lower-cased,
     * so "dj Koa" falls between "Chef Ana" and "Eli Moss".
     */
    private val everyone = listOf("The Lanterns", "Chef Ana", "dj Koa", "Eli Moss", "Iris Day", "Jon Bell")

    @Test
    fun performersComeByOrderThenByLowerCaseNameAndATagFilterNarrowsThem() {
        val activity = open("performers")
        until { names(activity) == everyone }

        barItem(activity, "Genre").performClick()
        val rows = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.filterSelectorRows)
        // Picking the "Talks" row in the Genre dialog keeps only performers with that tag.
        rows.children.single { (it as TextView).text == "Talks" }.performClick()
        until { names(activity) == listOf("Chef Ana", "Iris Day", "Jon Bell") }
    }

    @Test
    @Config(qualifiers = "tr-h2000dp")
    fun namesAreLowerCasedInTheAppsLocale() {
        val activity = open("performers")
        // Turkish lower-cases I to a dotless ı, which comes after every ASCII letter.
        until { names(activity) == listOf("The Lanterns", "Chef Ana", "dj Koa", "Eli Moss", "Jon Bell", "Iris Day") }
    }

    @Test
    fun myFavouritesShowsTheStarredPerformersOrItsEmptyPage() {
        val activity = open("performers")
        until { names(activity) == everyone }
        barItem(activity, "My favourites").performClick()
        // The starred list starts empty, so the empty page is shown in place of rows.
        until { names(activity).isEmpty() && activity.findViewById<View>(R.id.performerListEmptyView).visibility == View.VISIBLE }
        assertEquals("No favourites yet", activity.findViewById<TextView>(R.id.performerListEmptyViewTitle).text.toString())

        barItem(activity, "All").performClick()
        until { names(activity) == everyone }
        row(activity, "Eli Moss").findViewById<View>(R.id.performerItemFavorite).performClick()
        // The favourite button's content description changes once the star has been recorded.
        until { row(activity, "Eli Moss").findViewById<View>(R.id.performerItemFavorite).contentDescription == "Remove from my favourites" }
        barItem(activity, "My favourites").performClick()
        until { names(activity) == listOf("Eli Moss") }
        // The empty page hides again once a starred row exists.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.performerListEmptyView).visibility)
    }

    @Test
    fun favouritesByDefaultStartInMyFavouritesAndTurnedOffStayOffWhenTheListIsMadeAgain() {
        // selectedByDefault makes the list start on the favourites filter, using the given labels
        // and empty page.
        val favoriteConfig = """{"selectedByDefault": true, "filteringButton": {"favorites": {"label": "performers.mine"}, "all": {"label": "performers.all"}},
            "emptyPage": {"title": "performers.mine.empty.title", "subtitle": "performers.mine.empty.subtitle"}}"""
        val controller = start("performers", mapOf("favoriteConfig" to favoriteConfig))
        until { names(controller.get()).isEmpty() && controller.get().findViewById<View>(R.id.performerListEmptyView).visibility == View.VISIBLE }
        assertTrue(barItem(controller.get(), "My favourites").isSelected)

        barItem(controller.get(), "All").performClick()
        until { names(controller.get()) == everyone }
        // After recreate the "All" choice is kept instead of returning to favourites.
        controller.recreate()
        until { names(controller.get()) == everyone }
        assertTrue(barItem(controller.get(), "All").isSelected)
    }

    @Test
    fun widgetCellsGoToTheirPositionsShiftedByTheCellsBeforeThemAndPastTheEndAfterTheLast() {
        val activity = open("performers", mapOf("widgets" to """[{"position": 2}, {"position": 0}, {"position": 9}]"""))
        until { names(activity) == everyone }
        val rows = (list(activity).adapter as ZalriNoAdapter).currentList
        // Position 0 goes first; position 2 lands after two performers, one row later because the
        // 0 cell comes before it; position 9 is past the six performers, so it goes last.
        assertEquals(
            listOf("0", "The Lanterns", "Chef Ana", "2", "dj Koa", "Eli Moss", "Iris Day", "Jon Bell", "9"),
            rows.map { if (it is PerformerListItem.WidgetItem) it.position.toString() else (it as PerformerListItem.PerformerItem).name },
        )
    }

    companion object {
        /** The activity [start] opens. */
        fun open(route: String, arguments: Map<String, String>? = null): Activity = start(route, arguments).get()

        /**
         * Opens the layout [route] with [arguments] set into its params, once this app's bundled event data
         * is applied: the database's stateFlow is static and may still name an earlier test's file, and a
         * query while the new file is applied would create an empty database in its place (see EventDatabaseTest).
         */
        fun start(route: String, arguments: Map<String, String>? = null): ActivityController<MainActivity> {
            val resolver = AppContext.getResolver()
            // Only a database file under this test's own no-backup directory counts as ready.
            val ours = resolver.get<Context>().noBackupFilesDir.path
            runBlocking(Dispatchers.IO) {
                withTimeout(30_000) { EventDatabase.stateFlow.first { it?.path?.startsWith(ours) == true } }
                delay(300)
            }
            // The non-null assertion makes an unknown route fail here.
            val layout = resolver.get<NavigationResolver>().resolve(route, arguments)!!
            val intent = Intent(Intent.ACTION_MAIN)
                .putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
            // setup() takes the activity through create, start and resume before it is returned.
            return Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        }

        /** Runs the main looper until [condition] holds (the lists read the event database in the background). */
        fun until(condition: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < end) {
                // The looper is idled before each check, so posted work is seen even on the first
                // pass.
                ShadowLooper.idleMainLooper()
                if (condition()) return
                Thread.sleep(20)
            }
            assertTrue("timed out", condition())
        }

        fun list(activity: Activity): RecyclerView = activity.findViewById(R.id.performerListRecyclerView)!!

        /**
         * Rows without a performer name view, such as widget cells, are skipped; only laid-out
         * children are read.
         */
        fun names(activity: Activity) = list(activity).children.mapNotNull { it.findViewById<TextView>(R.id.performerItemName)?.text?.toString() }.toList()

        /**
         * single() fails if the name is not shown or appears twice.
         */
        fun row(activity: Activity, name: String) = list(activity).children.single { it.findViewById<TextView>(R.id.performerItemName)?.text == name }

        fun barItem(activity: Activity, text: String): View {
            // Walks a view and, for linear layouts, every descendant, depth first.
            fun View.all(): Sequence<View> = sequenceOf(this) + ((this as? LinearLayout)?.children?.flatMap { it.all() } ?: emptySequence())
            // Only the bar's first child is searched, and exactly one text view must carry the
            // label.
            return activity.findViewById<FilteringBar>(R.id.performerListFilteringBar).getChildAt(0).all().single { (it as? TextView)?.text == text }
        }
    }
}
