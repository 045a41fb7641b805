/*
 * Keeps the decoded layout data in memory and a JSON copy in the arguments. A fragment built with
 * data writes the copy at construction. One rebuilt with null decodes the arguments on its first
 * requireLayoutData and caches the result. onCreateView returns the binding's root, so the binding
 * must be ready before the view is created. Navigation controls are built and bound again on every
 * view creation.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import controls.NavigationControls
import layout.LayoutData

/** A screen of layout data with navigation controls; a screen made again after its state was saved decodes its data from its arguments. */
abstract class LayoutDataFragment(data: LayoutData?) : Fragment() {
    abstract val binding: ViewBinding

    /**
     * Null until decoded when the fragment was built without data; later calls reuse the cached
     * value.
     */
    private var layoutData = data

    init {
        // Written at construction so the arguments survive a saved state; a null data leaves the
        // arguments untouched.
        data?.let { LayoutArguments.put(this, it) }
    }

    fun requireLayoutData(): LayoutData =
        layoutData ?: decodeLayoutData(LayoutArguments.get(this)).also { layoutData = it }

    abstract fun decodeLayoutData(layoutDataFormatted: String): LayoutData

    abstract fun createNavigationControls(): NavigationControls

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createNavigationControls().bind()
    }
}
