/*
 * Opens the locations route in the main activity and checks alphabetical listing, narrowing by an
 * area tag through the filter selector dialog, and search by name. It also checks the My locations
 * mode with its empty page, starring from rows and from the detail, and that mode and filters
 * survive recreation and a fresh activity built from saved state. The helpers idle the main looper
 * in a loop until the recycler view shows the expected names. barItem finds filter bar entries by
 * their exact text.
 */
package maps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import filterbar.FilteringBar
import filterselector.FilterSelectorDialog
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The locations list of the bundled content; a tall screen lays out every row. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class LocationListTest {
    /**
     * All six bundled locations in the order the list must show them.
     */
    private val all = listOf("Acoustic Tent", "Beer Garden", "First Aid", "Food Court", "Info Point", "Main Stage")

    @Test
    fun theLocationsRouteListsThemAlphabeticallyATagNarrowsThemAndSearchFindsThemByName() {
        val activity = open("locations")
        // waitForNames returns the last names seen even on timeout, so a failing assertion shows
        // the actual list.
        assertEquals(all, waitForNames(activity, R.id.locationlistRvList) { it == all })

        barItem(activity, "Area").performClick()
        val rows = (ShadowDialog.getLatestDialog() as FilterSelectorDialog).findViewById<LinearLayout>(R.id.filterSelectorRows)!!
        // Checking "Food and drink" leaves two rows, so exactly two of the six carry that tag.
        rows.children.filterIsInstance<CheckBox>().single { it.text == "Food and drink" }.performClick()
        assertEquals(listOf("Beer Garden", "Food Court"), waitForNames(activity, R.id.locationlistRvList) { it.size == 2 })
        ShadowDialog.getLatestDialog().dismiss()

        val toolbar = activity.findViewById<ViewGroup>(R.id.locationlistToolbar)
        (toolbar.getChildAt(toolbar.childCount - 1) as ViewGroup).getChildAt(0).performClick()
        // Idling lets the search screen open before its field is looked up.
        ShadowLooper.idleMainLooper()
        val field = activity.findViewById<EditText>(R.id.locationSearchField)
        assertEquals("Search locations", field.hint)
        field.setText("in")
        // "in" matches "Info Point" and "Main Stage", so matching ignores case. Neither match is
        // in the food and drink tag, so search does not apply the area filter.
        assertEquals(listOf("Info Point", "Main Stage"), waitForNames(activity, R.id.locationSearchList) { it.size == 2 })
    }

    @Test
    fun myLocationsShowOnlyTheStarredOnesAndTheEmptyPageWithoutThem() {
        val activity = open("locations")
        waitForNames(activity, R.id.locationlistRvList) { it == all }

        barItem(activity, "My locations").performClick()
        // With nothing starred, My locations is empty and the empty view shows its title.
        waitForNames(activity, R.id.locationlistRvList) { it.isEmpty() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.locationListEmptyView).visibility)
        assertEquals("No locations yet", activity.findViewById<TextView>(R.id.emptyViewTitle).text)

        barItem(activity, "All").performClick()
        waitForNames(activity, R.id.locationlistRvList) { it == all }
        row(activity, "Info Point").findViewById<View>(R.id.locationItemFavorite).performClick()
        // The starring order is Info Point, then First Aid, but My locations lists First Aid
        // first, so the list is sorted by name.
        row(activity, "First Aid").findViewById<View>(R.id.locationItemFavorite).performClick()
        barItem(activity, "My locations").performClick()
        assertEquals(listOf("First Aid", "Info Point"), waitForNames(activity, R.id.locationlistRvList) { it.size == 2 })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.locationListEmptyView).visibility)
        // A starred row's star is shown selected.
        assertTrue(row(activity, "Info Point").findViewById<View>(R.id.locationItemFavorite).isSelected)
    }

    @Test
    fun aTappedLocationOpensItsDetailWhoseStarPutsItIntoMyLocations() {
        // The cast gives access to onBackPressedDispatcher.
        val activity = open("locations") as AppCompatActivity
        waitForNames(activity, R.id.locationlistRvList) { it == all }
        row(activity, "Beer Garden").performClick()
        // waitFor gives null on timeout, and the assertion then fails on a null text.
        val name = waitFor { activity.findViewById<TextView>(R.id.locationDetailName)?.takeIf { it.text == "Beer Garden" } }
        assertEquals("Beer Garden", name?.text)

        val star = activity.findViewById<View>(R.id.locationDetailFavorite)
        star.performClick()
        // takeIf turns false into null, so waitFor keeps polling until the star is selected.
        assertTrue(waitFor { star.isSelected.takeIf { it } } == true)
        activity.onBackPressedDispatcher.onBackPressed()
        waitForNames(activity, R.id.locationlistRvList) { it == all }
        barItem(activity, "My locations").performClick()
        // A star set on the detail screen shows up in My locations.
        assertEquals(listOf("Beer Garden"), waitForNames(activity, R.id.locationlistRvList) { it.size == 1 })
    }

    @Test
    fun aRestoredListKeepsItsModeAndFiltersAndComingBackFromADetailKeepsTheModeChosenSince() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent("locations")).setup()
        waitForNames(controller.get(), R.id.locationlistRvList) { it == all }
        barItem(controller.get(), "My locations").performClick()
        waitForNames(controller.get(), R.id.locationlistRvList) { it.isEmpty() }
        // recreate saves state and rebuilds the activity, and the My locations mode must still be
        // selected afterwards.
        controller.recreate()
        assertTrue(waitFor { barItem(controller.get(), "My locations").isSelected.takeIf { it } } == true)

        barItem(controller.get(), "All").performClick()
        waitForNames(controller.get(), R.id.locationlistRvList) { it == all }
        row(controller.get(), "Beer Garden").performClick()
        waitFor { controller.get().findViewById<TextView>(R.id.locationDetailName)?.takeIf { it.text == "Beer Garden" } }
        (controller.get() as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        // Coming back from the detail shows All, the mode chosen after the recreation, not the
        // restored My locations.
        assertEquals(all, waitForNames(controller.get(), R.id.locationlistRvList) { it == all })

        // Made again in a new process: the view model starts from the saved mode and filters.
        barItem(controller.get(), "Area").performClick()
        val rows = (ShadowDialog.getLatestDialog() as FilterSelectorDialog).findViewById<LinearLayout>(R.id.filterSelectorRows)!!
        rows.children.filterIsInstance<CheckBox>().single { it.text == "Food and drink" }.performClick()
        waitForNames(controller.get(), R.id.locationlistRvList) { it.size == 2 }
        ShadowDialog.getLatestDialog().dismiss()
        // The saved Bundle is kept while the activity is torn down. A new activity set up from it
        // must show the food and drink filter again.
        val state = Bundle().also { controller.saveInstanceState(it) }
        controller.pause().stop().destroy()
        val restored = Robolectric.buildActivity(MainActivity::class.java, intent("locations")).setup(state).get()
        assertEquals(listOf("Beer Garden", "Food Court"), waitForNames(restored, R.id.locationlistRvList) { it.size == 2 })
    }

    /**
     * Returns the first non-null value, polling up to 1000 times 10 ms, or null if none comes.
     */
    private fun <T> waitFor(value: () -> T?): T? {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun open(route: String): Activity = Robolectric.buildActivity(MainActivity::class.java, intent(route)).setup().get()

    /**
     * Encodes the resolved layout as a push route in the ON_TAP extra, so the activity opens it as
     * it starts. An unresolved route fails on !!.
     */
    private fun intent(route: String): Intent {
        val resolver = AppContext.getResolver()
        val layout = resolver.get<NavigationResolver>().resolve(route, null)!!
        return Intent(Intent.ACTION_MAIN)
            .putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
    }

    /**
     * Only children holding a name view count as location rows, and only laid-out children are
     * seen.
     */
    private fun rows(activity: Activity, list: Int) =
        activity.findViewById<RecyclerView>(list).children.filter { it.findViewById<TextView>(R.id.locationItemName) != null }.toList()

    /**
     * single() fails if the name is missing or shown twice.
     */
    private fun row(activity: Activity, name: String) =
        rows(activity, R.id.locationlistRvList).single { it.findViewById<TextView>(R.id.locationItemName).text == name }

    /** The names the list [list] shows once [done] holds for them (the rows come from the database off the main thread). */
    private fun waitForNames(activity: Activity, list: Int, done: (List<String>) -> Boolean): List<String> {
        // The names are kept across rounds, so the last list seen is returned when the loop runs
        // out.
        var names = emptyList<String>()
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            names = rows(activity, list).map { it.findViewById<TextView>(R.id.locationItemName).text.toString() }
            if (done(names)) return names
            Thread.sleep(10)
        }
        return names
    }

    private fun barItem(activity: Activity, text: String): View {
        val bar = activity.findViewById<FilteringBar>(R.id.locationlistFilteringBar)
        // Depth-first search for the first TextView whose text equals the given text. !! fails the
        // test if the bar has none.
        fun find(view: View): View? = if (view is TextView && view.text == text) view else (view as? ViewGroup)?.children?.firstNotNullOfOrNull(::find)
        return find(bar)!!
    }
}
