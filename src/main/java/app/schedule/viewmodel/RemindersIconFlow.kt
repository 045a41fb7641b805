/*
 * Emits into the given collector every drawable from the provider's default icon flow for the
 * reminders icon name, suspending until that flow completes.
 */
package app.schedule.viewmodel

import android.graphics.drawable.Drawable
import com.allevan.event.recipe.EventConfiguration
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel
import icon.IconProvider
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class RemindersIconFlow(val viewModel: ScheduleListViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<Drawable?>,
        configuration: EventConfiguration?,
    ) {
        // A null configuration or reminders section passes a null icon name.
        collector.emitAll(
            IconProvider.Defaults.iconFlow(
                viewModel.iconProvider,
                configuration?.reminders?.iconName,
                4
            )
        )
    }
}
