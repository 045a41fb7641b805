/*
 * Watches the view model's tracker events, turns each into an optional reminders icon through
 * RemindersIconFlow, and shows each icon as the toolbar's right button. The nested classes form
 * one chain: the outer collector feeds drawables to RemindersIconDrawableCollector, which installs
 * the button with RemindersIconUpdater as its tap handler, and that handler opens the reminders
 * feature info.
 */
package app.schedule.list

import android.graphics.drawable.Drawable
import app.schedule.viewmodel.RemindersIconFlow
import com.allevan.event.scheduleItem.ScheduleLayoutData
import com.allevan.interfacekit.ui.views.navigationcontrols.KibaToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest

class RemindersIconCollector(private val scheduleFragment: ScheduleListFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = scheduleFragment.viewModel
        // transformLatest cancels an icon lookup still running when a newer tracker event arrives. Null
        // results are dropped, so the toolbar keeps its last button.
        viewModel.tracker.events
            .transformLatest(RemindersIconFlow(viewModel)::invoke)
            .filterNotNull()
            .collectLatest(RemindersIconDrawableCollector(scheduleFragment)::invoke)
    }

    class RemindersIconDrawableCollector(private val scheduleFragment: ScheduleListFragment) {

        suspend operator fun invoke(drawable: Drawable) {
            // Runs once for each non-null drawable, binding a new RemindersIconUpdater as the tap
            // handler each time.
            scheduleFragment.binding.scheduleListToolbar.setButton(
                null,
                drawable,
                0,
                KibaToolbar.Position.RIGHT,
                false,
                RemindersIconUpdater(scheduleFragment)::invoke
            )
        }

        class RemindersIconUpdater(private val scheduleFragment: ScheduleListFragment) {

            operator fun invoke() {
                // Read when the button is tapped, not when it is set. The cast fails if layoutData
                // is not a ScheduleLayoutData, and when reminders is missing, a null topicId is
                // passed on.
                val topicId = (scheduleFragment.layoutData as ScheduleLayoutData).reminders?.id
                scheduleFragment.reminderInfoPresenter.value.showFeatureInfo(scheduleFragment, topicId)
            }
        }
    }
}
