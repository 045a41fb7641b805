/*
 * Builds the alert on the context of the fragment it was given.
 */
package onboarding

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/** Shows a step's error as an alert whose one button confirms it. */
class ErrorDialog(private val fragment: Fragment) {
    fun showAlert(title: String, message: String, confirm: String, onConfirm: () -> Unit) {
        // requireContext throws if the fragment is detached; setCancelable(false) means the user
        // can only close it with the button that runs onConfirm.
        AlertDialog.Builder(fragment.requireContext())
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(confirm) { _, _ -> onConfirm() }
            .show()
    }
}
