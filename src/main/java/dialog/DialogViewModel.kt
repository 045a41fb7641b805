/*
 * Passes dialog requests from screens to the activity through a shared flow. show emits without
 * suspending, and showIn collects in the activity's lifecycle scope and builds an AlertDialog for
 * each request.
 */
package dialog

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/** The app's message dialogs: a screen asks for one here, the activity shows it ([showIn]). */
class DialogViewModel {
    /**
     * No replay and one slot of buffer. A request made while no one collects is dropped, and
     * tryEmit returns false when the slot is still full.
     */
    private val requests = MutableSharedFlow<Message>(extraBufferCapacity = 1)

    val messages: SharedFlow<Message> = requests

    /** A dialog that can't be cancelled: its one button closes it and runs [onPositiveAction]. */
    fun show(message: String, positiveLabel: String, onPositiveAction: () -> Unit) {
        requests.tryEmit(Message(message, positiveLabel, onPositiveAction))
    }

    class Message(val text: String, val positiveLabel: String, val onPositiveAction: () -> Unit)
}

/** Shows the dialogs asked for while [activity] lives. */
fun DialogViewModel.showIn(activity: AppCompatActivity) {
    // lifecycleScope cancels the collection when the activity is destroyed, so a new activity has
    // to call showIn again.
    activity.lifecycleScope.launch {
        messages.collect { message ->
            AlertDialog.Builder(activity)
                .setMessage(message.text)
                .setCancelable(false)
                .setPositiveButton(message.positiveLabel) { _, _ -> message.onPositiveAction() }
                .show()
        }
    }
}
