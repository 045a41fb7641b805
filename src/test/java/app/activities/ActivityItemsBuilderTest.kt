/*
 * Checks how the activities view model turns entries and widget cells into list rows. It resolves
 * a real ActivitiesListViewModel and calls toActivityItems directly, covering where widget rows
 * land and how activities are sorted.
 */
package app.activities

import activitylist.ActivityListItem
import activitymodel.ActivityEntry
import androidx.lifecycle.ViewModel
import app.io.AppContext
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import registration.FeatureParams
import result.unwrap

/** The activities list's rows as ActivityItemsBuilder makes them: titles, and a widget row as "w<position>x<cells>". */
@RunWith(RobolectricTestRunner::class)
class ActivityItemsBuilderTest {
    private fun rows(entries: List<ActivityEntry>, cells: List<Int>): List<String> {
        // Default filtering mode with no filtering info, just enough to build the view model.
        val params = FeatureParams(FilteringHandler.Mode.DEFAULT, emptyMap<FilteringHandler.Mode, FilteringInfo?>())
        val viewModel = AppContext.getResolver().get(ViewModel::class, ActivitiesListViewModel::class.java, params).unwrap() as ActivitiesListViewModel
        val items = runBlocking { viewModel.toActivityItems(flowOf(entries), cells.map { WidgetCollectionCellLayoutData(it) }, null) }
        return items.map { if (it is ActivityListItem.ActivityItem) it.title else "w${(it as ActivityListItem.WidgetItem).position}x${it.widgets.size}" }
    }

    /**
     * Each entry's id and order both equal its index, so the titles stay in the given order.
     */
    private fun entries(vararg titles: String) = titles.mapIndexed { i, title -> ActivityEntry(i.toLong(), title, null, emptyList(), i) }

    @Test
    fun widgetRowsGoAtTheirKeyPlusTheRowsAlreadyPlacedOrPastTheEndAtTheEndAndNotInAnEmptyList() {
        // Trace of the first case: key 1 plus 0 rows already placed gives index 1, and key 3 plus
        // 1 placed gives index 4. In the second case, two cells at key 2 share one row, and key 5
        // lies past the four entries and the row already placed, so it goes last, still labelled
        // 5. With no entries there are no widget rows.
        assertEquals(listOf("a", "w1x1", "b", "c", "w3x1", "d", "e"), rows(entries("a", "b", "c", "d", "e"), listOf(1, 3)))
        assertEquals(listOf("a", "b", "w2x2", "c", "d", "w5x1"), rows(entries("a", "b", "c", "d"), listOf(2, 5, 2)))
        assertEquals(emptyList<String>(), rows(emptyList(), listOf(0)))
    }

    @Test
    fun orderComesFirstWithoutAnOrderLastAndEqualOrdersByTitleWhateverItsCase() {
        val entries = listOf(
            ActivityEntry(1, "Cherry", null, emptyList(), 2),
            ActivityEntry(2, "Later", null, emptyList(), null),
            ActivityEntry(3, "banana", null, emptyList(), 2),
            ActivityEntry(4, "zed", null, emptyList(), 1),
        )
        // Order 1 comes first, then the two order-2 entries by title ignoring case (banana before
        // Cherry), then the entry with no order.
        assertEquals(listOf("zed", "banana", "Cherry", "Later"), rows(entries, emptyList()))
    }
}
