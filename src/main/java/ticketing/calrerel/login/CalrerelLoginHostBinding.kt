/*
 * A view binding written by hand: inflate inflates the layout without attaching it, finds each
 * child by id and keeps it, so a screen reaches the views as properties and getRoot returns the
 * inflated root.
 */
package ticketing.calrerel.login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.allevan.egx.R

/** The views of the calrerel_login_host layout. */
class CalrerelLoginHostBinding(
    private val root: View,
    val title: TextView,
    val message: TextView,
    val emailInput: EditText,
    val sendButton: Button,
    val progress: ProgressBar,
) : ViewBinding {
    override fun getRoot() = root

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): CalrerelLoginHostBinding {
            // Passing false means the parent only supplies layout params; whoever shows the view
            // adds it.
            val root = inflater.inflate(R.layout.calrerel_login_host, parent, false)
            // A missing id fails here, on the constructor's non-null parameter, not later when the
            // view is used.
            return CalrerelLoginHostBinding(
                root,
                root.findViewById(R.id.loginTitle),
                root.findViewById(R.id.loginMessage),
                root.findViewById(R.id.emailInput),
                root.findViewById(R.id.sendButton),
                root.findViewById(R.id.loginProgress),
            )
        }
    }
}
