/*
 * Shows a URL in a WebView with pinch zoom. Layout data given to the constructor is also written
 * to the fragment's arguments. The data getter falls back on decoding those arguments and caches
 * the result in layoutData.
 */
package webpage

import af.UrlParameter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.allevan.interfacekit.databinding.WebPageFragmentBinding
import com.allevan.interfacekit.ui.viewBinding
import fragments.LayoutArguments

/** A screen that shows the page at its layout data's url; a screen made again after its state was saved decodes its data from its arguments. */
abstract class WebPageFragment<T : UrlParameter<T>>(data: T?) : Fragment() {
    val binding by viewBinding(WebPageFragmentBinding::inflate)

    private var layoutData = data

    /**
     * Writing the arguments here lets an instance built with null data still recover them.
     */
    init {
        data?.let { LayoutArguments.put(this, it) }
    }

    @Suppress("UNCHECKED_CAST")
    val data: T get() = layoutData ?: (decode(LayoutArguments.get(this)) as T).also { layoutData = it }

    /**
     * Subclasses turn the stored argument string back into their parameter type. The result is
     * cast to T unchecked.
     */
    abstract fun decode(string: String): UrlParameter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns pinch zoom on and hides the on-screen zoom buttons.
        binding.webView.settings.builtInZoomControls = true
        binding.webView.settings.displayZoomControls = false
        binding.webView.loadUrl(data.url)
    }
}
