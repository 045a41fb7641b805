/*
 * Robolectric tests of the activities screen started through MainActivity. They cover the list's
 * ordering and favourite filtering, keeping the filter mode across recreation and back navigation,
 * the detail screen with its schedule items, and the IsInMyActivities condition. Each screen is
 * opened by an intent carrying a serialized Route.Push to a resolved layout, once the bundled
 * event database is in place. List loading runs in the background, so checks poll with waitFor
 * while it pumps the main looper, and rows are read off the RecyclerView's children by their title
 * views.
 */
package activitylist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.event.activity.conditions.IsInMyActivitiesCondition
import com.allevan.event.dao.EventDatabase
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.navigation.route.Route
import com.allevan.interfacekit.widgets.ui.textwidget.TextWidgetLayout
import condition.Condition
import core.content.ContentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import registration.FeatureParams
import ui.activitydetail.ActivityDetailFragment
import result.unwrap
import java.util.concurrent.TimeUnit

/** A tall screen lays out every row of the lists. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ActivitiesTest {
    /**
     * Shared dependency resolver; the favorites property below re-resolves the manager on every
     * access.
     */
    private val resolver = AppContext.getResolver()

    @Suppress("UNCHECKED_CAST")
    private val favorites get() = resolver.resolve(FavoritesManager::class, "MyActivities") as FavoritesManager<Long>

    @Test
    fun theListShowsTheActivitiesByOrderThenTitleAndMyFavouritesOnlyTheFavourites() {
        val activity = open("activities")
        // The expected full list, with the widget row counted as one entry at its place.
        val all = listOf("Music", "Food", WIDGETS, "arts and crafts", "Talks")
        waitFor { rows(activity) == all }

        chip(activity, "My favourites").performClick()
        // With no favourites the list has no rows, and the empty view shows in their place.
        waitFor { rows(activity).isEmpty() && activity.findViewById<View>(R.id.activityListEmptyView).isShown }
        assertEquals("No favourites yet", activity.findViewById<TextView>(R.id.activityListEmptyViewTitle).text.toString())

        // Once Food (11) is a favourite, the favourites mode shows Food plus the widget row; the
        // widget row is kept under the filter.
        favorites.add(11)
        chip(activity, "All").performClick()
        waitFor { rows(activity) == all }
        chip(activity, "My favourites").performClick()
        waitFor { rows(activity) == listOf("Food", WIDGETS) }

        // The search button opens the schedule's search.
        (activity.findViewById<ViewGroup>(R.id.activityListToolbar).children.last() as ViewGroup).getChildAt(0).performClick()
        // The check passes once any view in the window shows the search screen's text.
        waitFor { ArrayList<View>().also { activity.window.decorView.findViewsWithText(it, "Find in the schedule", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }
    }

    @Test
    fun theListKeepsItsFilteringModeWhenItIsMadeAgain() {
        // The favourite is stored before the screen opens, so the filtered list is not empty from
        // the start.
        favorites.add(11)
        val controller = Robolectric.buildActivity(MainActivity::class.java, intentFor("activities")).setup()
        waitFor { rows(controller.get()).size == 5 }
        chip(controller.get(), "My favourites").performClick()
        waitFor { rows(controller.get()) == listOf("Food", WIDGETS) }

        // recreate() rebuilds the activity as a configuration change would; both the filtered rows
        // and the selected chip must survive it.
        controller.recreate()
        waitFor { rows(controller.get()) == listOf("Food", WIDGETS) }
        assertTrue(chip(controller.get(), "My favourites").isSelected)

        // The mode chosen after that stays when the list comes back from a detail.
        chip(controller.get(), "All").performClick()
        waitFor { rows(controller.get()).size == 5 }
        // Opening a detail and pressing back brings the list back, and it must show the All mode
        // chosen after the recreation.
        row(controller.get(), "Music").performClick()
        waitFor { controller.get().findViewById<TextView>(R.id.detailTitle)?.text?.toString() == "Music" }
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor { rows(controller.get()).size == 5 }
        assertTrue(chip(controller.get(), "All").isSelected)
    }

    @Test
    fun aTappedActivityOpensItsDetailWithItsScheduleItemsAndATappedItemOpensItsRoute() {
        val manager = resolver.get<ContentManager>()
        val content = manager.currentContent()!!
        // Adds a scheduleItem layout copied from sample, so tapping a schedule item later leads to
        // the sample screen; first() waits for the applied content's first emission.
        runBlocking { manager.applyContent(content.copy(layouts = content.layouts + ("scheduleItem" to content.layouts.getValue("sample"))), true).first() }

        val activity = open("activities")
        waitFor { "Music" in rows(activity) }
        row(activity, "Music").performClick()
        // Music's detail lists its two schedule items in this order.
        waitFor { rowsOf(activity, R.id.detailItemsRecyclerView, R.id.scheduleItemName) == listOf("Morning yoga", "Opening concert") }
        assertEquals("Music", activity.findViewById<TextView>(R.id.detailTitle).text.toString())
        assertEquals("On the programme", activity.findViewById<TextView>(R.id.detailItemsTitle).text.toString())
        waitFor { activity.findViewById<ViewGroup>(R.id.detailWidgetCollectionView).children.any { it is TextWidgetLayout } }

        // Tapping the detail's icon stores Music, id 10, as a favourite straight away.
        activity.findViewById<View>(R.id.detailFavoriteIcon).performClick()
        assertTrue(favorites.isFavorite(10))
        // The detail shown again collects its widgets once, not once more.
        waitFor { activity.findViewById<View>(R.id.detailFavoriteIcon).contentDescription == "Remove from my favourites" }
        val detail = (activity as AppCompatActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ActivityDetailFragment>().single()
        // subscriptionCount is the flow's number of active collectors, and it must be exactly 1
        // after the rebind.
        assertEquals(1, detail.viewModel.widgetCollections.subscriptionCount.value)

        row(activity, "Opening concert", R.id.detailItemsRecyclerView, R.id.scheduleItemName).performClick()
        // The schedule item's route resolves to the layout added above, whose title is Sample
        // feature.
        waitFor { activity.findViewById<TextView>(R.id.sampleTitle)?.text?.toString() == "Sample feature" }
    }

    @Test
    fun isInMyActivitiesIsSatisfiedByAFavouriteActivityAndNeedsItsId() {
        // Resolved by condition key with empty FeatureParams, unwrapped, then cast to the concrete
        // condition.
        val condition = resolver.get(Condition::class, IsInMyActivitiesCondition.conditionKey, FeatureParams()).unwrap() as IsInMyActivitiesCondition
        val food = condition.decodeParameter(Json.parseToJsonElement("""{"activityId": 11}"""))
        // Food (11) is not a favourite yet, so the condition fails; adding it makes both
        // isSatisfied and the first value of observe true.
        assertFalse(condition.isSatisfied(food))
        favorites.add(11)
        assertTrue(condition.isSatisfied(food))
        assertTrue(runBlocking { condition.observe(food).first() })
        // An object without activityId cannot be decoded, because the id is required.
        assertThrows(SerializationException::class.java) { condition.decodeParameter(Json.parseToJsonElement("{}")) }
    }

    /**
     * The start applies the bundled event data in the background, replacing the database the app opened with
     * (see EventDatabaseTest); the screens are opened once it is applied.
     */
    private fun intentFor(route: String): Intent {
        // Runs on IO so the wait does not depend on the main looper. It times out after 30 s if
        // the database never moves under noBackupFilesDir.
        runBlocking(Dispatchers.IO) {
            val ours = resolver.get<Context>().noBackupFilesDir.path
            withTimeout(30_000) { EventDatabase.stateFlow.first { it?.path?.startsWith(ours) == true } }
            delay(300)
        }
        // Resolved with no arguments; !! makes an unknown route fail at once.
        val layout = resolver.get<NavigationResolver>().resolve(route, null)!!
        // The route goes in as JSON text under MainActivity.ON_TAP.
        return Intent(Intent.ACTION_MAIN).putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
    }

    /**
     * setup() drives the activity to resumed; callers must still wait for the list contents.
     */
    private fun open(route: String): Activity = Robolectric.buildActivity(MainActivity::class.java, intentFor(route)).setup().get()

    /** Lets the main looper and the list's background loads run until [done]. */
    private fun waitFor(done: () -> Boolean) {
        // Polls for up to 10 s. Each pass runs main-looper tasks due within 20 ms of shadow time,
        // then sleeps 10 ms of real time so background threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out" }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The titles of a list's rows; a row without one (a widget row) is [WIDGETS]. */
    private fun rowsOf(activity: Activity, list: Int, title: Int): List<String> {
        // A missing list reads as no rows, so waitFor keeps polling instead of crashing.
        val view = activity.findViewById<RecyclerView>(list) ?: return emptyList()
        // Only attached children are read, which is why the tall screen qualifier matters.
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(title)?.text?.toString() ?: WIDGETS }
    }

    private fun rows(activity: Activity) = rowsOf(activity, R.id.activityListRecyclerView, R.id.activityItemTitle)

    private fun row(activity: Activity, title: String, list: Int = R.id.activityListRecyclerView, titleId: Int = R.id.activityItemTitle): View {
        val view = activity.findViewById<RecyclerView>(list)
        // single() fails when no row, or more than one row, has this title.
        return (0 until view.childCount).map { view.getChildAt(it) }.single { it.findViewById<TextView>(titleId)?.text?.toString() == title }
    }

    private fun chip(activity: Activity, text: String): View {
        val views = ArrayList<View>()
        // FIND_VIEWS_WITH_TEXT matches case-insensitive substrings, so the exact-text filter below
        // picks the one chip.
        activity.findViewById<View>(R.id.activityListFilteringBar).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        return views.single { (it as TextView).text.toString() == text }
    }

    private companion object {
        /**
         * Stands for any row without a title view, which means a widget row.
         */
        const val WIDGETS = "(widgets)"
    }
}
