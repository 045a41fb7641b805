/*
 * Keeps the schedule screen's views in step with its visibility state while the fragment is at
 * least STARTED. repeatOnLifecycle starts VisibilityStateObserver on reaching STARTED and cancels
 * it on falling below, and the observer passes each state to VisibilityStateUpdater. The updater
 * toggles the date picker, list, timeline and empty placeholder, and fills the placeholder's text
 * and image only when the active view has no items.
 */
package app.schedule.list

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import images.loadImage
import com.allevan.event.scheduleItem.ScheduleLayoutData
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import com.allevan.interfacekit.filtering.FilteringHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class VisibilityStateCollector(private val scheduleFragment: ScheduleListFragment) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scheduleFragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VisibilityStateObserver(scheduleFragment)()
        }
    }

    class VisibilityStateObserver(private val scheduleFragment: ScheduleListFragment) {

        suspend operator fun invoke() {
            // collectLatest cancels an update still suspended when a newer state arrives, so only
            // the latest state is applied.
            scheduleFragment.visibilityState.collectLatest(VisibilityStateUpdater(scheduleFragment)::invoke)
        }

        class VisibilityStateUpdater(private val scheduleFragment: ScheduleListFragment) {

            suspend operator fun invoke(screenState: ScheduleListFragment.VisibilityState) = screenState.run {
                // The picker follows the list's items even in timeline mode, while emptiness
                // follows the active view. Example: timeline mode with timelineHasItems false and
                // listHasItems true gives a visible picker, a shown placeholder, a hidden recycler
                // and an invisible timeline.
                val isPickerVisible = listHasItems
                val isEmpty = if (screenState.isTimeline) {
                    !screenState.timelineHasItems
                } else {
                    !screenState.listHasItems
                }
                with(scheduleFragment.binding) {
                    scheduleListDatePicker.isVisible = isPickerVisible

                    if (isEmpty) {
                        val filteringHandler = scheduleFragment.viewModel.filteringHandler
                        val savedFiltering = ScheduleListViewModel.SavedFiltering(
                            filteringHandler.mode,
                            filteringHandler.predicate
                        )
                        val title: String
                        val subtitle: String
                        // Favorites mode takes precedence over the view, so timeline and list show
                        // the same my-schedule texts. Every other mode picks its texts by view.
                        when (savedFiltering.mode) {
                            FilteringHandler.Mode.MY_FAVORITES -> {
                                title = scheduleFragment.resolver.localize("event.schedule.myschedule.empty.title")
                                subtitle = scheduleFragment.resolver.localize("event.schedule.myschedule.empty.subtitle")
                            }
                            else -> {
                                if (screenState.isTimeline) {
                                    title = scheduleFragment.resolver.localize("event.schedule.timeline.empty.title")
                                    subtitle = scheduleFragment.resolver.localize("event.schedule.timeline.empty.subtitle")
                                } else {
                                    title = scheduleFragment.resolver.localize("event.schedule.fullschedule.empty.title")
                                    subtitle = scheduleFragment.resolver.localize("event.schedule.fullschedule.empty.subtitle")
                                }
                            }
                        }
                        // The timeline uses its own image and falls back to the shared
                        // empty-schedule image when the timeline entry or its image is null.
                        val imageUrl = if (screenState.isTimeline) {
                            (scheduleFragment.layoutData as ScheduleLayoutData).timeline?.emptyScheduleImage
                                ?: (scheduleFragment.layoutData as ScheduleLayoutData).emptyScheduleImage
                        } else {
                            (scheduleFragment.layoutData as ScheduleLayoutData).emptyScheduleImage
                        }
                        // The view lifecycle scope ties the image load to the fragment's view
                        // rather than to the fragment itself.
                        val scope = scheduleFragment.viewLifecycleOwner.lifecycleScope
                        with(scheduleListEmpty.binding) {
                            tvEmptyScheduleTitle.text = title
                            tvEmptyScheduleSubtitle.text = subtitle
                            ivEmptySchedule.loadImage(imageUrl, scope)
                        }
                    }

                    // These three lines run for every state. When the view is not empty, the
                    // placeholder keeps its earlier content but is hidden by the last line.
                    scheduleListRecycler.isVisible = !isEmpty && !screenState.isTimeline
                    // The timeline keeps its layout space while hidden
                    scheduleTimeline.visibility = if (!isEmpty && screenState.isTimeline) View.VISIBLE else View.INVISIBLE
                    scheduleListEmpty.isVisible = isEmpty
                }
            }
        }
    }
}
