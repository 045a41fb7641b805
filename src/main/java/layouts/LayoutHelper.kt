/*
 * Puts a fragment into a container, and reads a fragment's transition argument to tell which way
 * it slides in.
 */
package layouts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import event.viewmodel.factory.ReplaceBackStackAwareContinuation

/** Shows a layout in a container, replacing what the container shows. */
object LayoutHelper {
    /** The fragment argument that names how a layout comes in: "push" slides from the end, "present" from the bottom. */
    const val TRANSITION = "transition"

    @JvmStatic
    fun attach(fragmentManager: FragmentManager, containerId: Int, fragment: Fragment) {
        // When the container shows nothing yet, the new fragment also stands for the shown one.
        val shown = fragmentManager.findFragmentById(containerId) ?: fragment
        ReplaceBackStackAwareContinuation(fragmentManager, shown, false, fragment, containerId, null).invoke(null, null)
    }

    /**
     * False when the fragment has no arguments or names another transition; slidesFromBottom works
     * the same way.
     */
    @JvmStatic
    fun slidesFromEnd(fragment: Fragment) = fragment.arguments?.getString(TRANSITION) == "push"

    @JvmStatic
    fun slidesFromBottom(fragment: Fragment) = fragment.arguments?.getString(TRANSITION) == "present"
}
