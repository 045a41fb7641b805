/*
 * Inflates the full screen media layout and builds its binding from the root and three required
 * child views. The lookups are nested, so each one runs only after the previous view was found.
 * rootId is updated before each lookup, so the exception names the first view that is missing. One
 * shared instance is used for every inflation.
 */
package app.fullscreenmedia

import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.allevan.egx.R
import com.allevan.interfacekit.databinding.FullScreenMediaFragmentBinding
import com.allevan.interfacekit.fullscreenmedia.ui.TouchImageView
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateBackButton
import com.allevan.interfacekit.ui.views.navigationcontrols.NavigateCloseButton

import common.findChildView

class FullScreenMediaInflater : (LayoutInflater) -> FullScreenMediaFragmentBinding {

    override fun invoke(inflater: LayoutInflater): FullScreenMediaFragmentBinding {
        // With a null parent and attachToRoot false, the root comes back detached and is placed by
        // the caller.
        val root: View = inflater.inflate(R.layout.full_screen_media_fragment, null, false)
        // Id of the view being looked up, reported when it is missing
        var rootId = R.id.image_full_screen
        val imageFullScreen: TouchImageView? = findChildView(root, R.id.image_full_screen)
        if (imageFullScreen != null) {
            rootId = R.id.navigate_back_button
            val navigateBackButton: NavigateBackButton? = findChildView(root, R.id.navigate_back_button)
            if (navigateBackButton != null) {
                rootId = R.id.navigate_close_button
                val navigateCloseButton: NavigateCloseButton? = findChildView(root, R.id.navigate_close_button)
                if (navigateCloseButton != null) {
                    // The cast requires the layout's root to be a ConstraintLayout, and any other
                    // root type throws ClassCastException.
                    return FullScreenMediaFragmentBinding(
                        root as ConstraintLayout,
                        imageFullScreen,
                        navigateBackButton,
                        navigateCloseButton
                    )
                }
            }
        }
        // Reached only when a lookup returns null. For example, if the image is found but the back
        // button is missing, rootId still holds navigate_back_button, and the message names that
        // view.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                root.resources.getResourceName(rootId)
            )
        )
    }

    companion object {
        val instance = FullScreenMediaInflater()
    }
}
