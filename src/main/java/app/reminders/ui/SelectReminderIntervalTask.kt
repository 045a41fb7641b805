package app.reminders.ui

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Stores the reminder interval chosen on [fragment] in the settings. */
class SelectReminderIntervalTask(
    private val minutes: Int,
    private val fragment: RemindersFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.repository.reminderInterval.set(minutes)
    }
}
