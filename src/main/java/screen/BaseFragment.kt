/*
 * A fragment base whose layout data comes either from its constructor, which also stores it in the
 * arguments, or, after recreation, from parsing the stored string. Its view is the subclass's
 * binding root; the top bar binds once the view exists, and the status bar style is applied on
 * each resume.
 */
package screen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import fragments.LayoutArguments
import redirection.RedirectionHashProvider
import com.allevan.interfacekit.color.DefaultColors
import theme.applyTo
import topbar.TopBarHelper

/** A screen of layout data with its top bar and status bar; a screen made again after its state was saved parses its data from its arguments. */
abstract class BaseFragment<T : Any>(config: T?) : Fragment(), RedirectionHashProvider {
    abstract val binding: ViewBinding

    private var data = config

    init {
        config?.let { LayoutArguments.put(this, it) }
    }

    /**
     * Parses only while data is null, then keeps the result, so parseLayoutData runs at most once
     * per instance.
     */
    val layoutData: T get() = data ?: parseLayoutData(LayoutArguments.get(this)).also { data = it }

    abstract fun parseLayoutData(data: String): T

    open fun createTopBar(): TopBarHelper? = null

    open fun getStatusBar(): DefaultColors.StatusBar? = null

    /**
     * The binding must be ready before this call, since its root is returned as the fragment's
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createTopBar()?.bind()
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so coming back from a screen with another style restores this
        // one.
        getStatusBar()?.applyTo(requireActivity().window)
    }
}
