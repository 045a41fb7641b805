/*
 * Turns a hardware back key on a view into the hosting activity's back dispatch.
 */
package multiproject.ui

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment

/** Leaves the screen of the view it listens on when the back key is released, as the activity's back does. */
class BackKeyListener : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Other keys return false, so the view still handles them normally.
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Both the down and up events of back are consumed, so the dispatch fires once, on
        // release; findFragment throws if the view belongs to no fragment.
        if (event.action == KeyEvent.ACTION_UP) view.findFragment<Fragment>().requireActivity().onBackPressedDispatcher.onBackPressed()
        return true
    }
}
