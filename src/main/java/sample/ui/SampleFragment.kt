/*
 * A fragment built with its layout data: the Fragment constructor inflates sample_fragment, and
 * once the view exists the title and description are filled with texts localized by a resolver
 * looked up from the app context; its redirection hash is the one the layout data carries.
 */
package sample.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.egx.R
import com.allevan.interfacekit.sample.SampleLayoutData
import localization.LocalizedStringResolver
import redirection.RedirectionHashProvider

/** Shows the sample layout's title and description, in the content's language. */
class SampleFragment(val layoutData: SampleLayoutData) : Fragment(R.layout.sample_fragment), RedirectionHashProvider {

    override fun getRedirectionHash() = layoutData.redirectionHash

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val strings = AppContext.getResolver().get<LocalizedStringResolver>()
        // Both ids must exist in sample_fragment; a missing view comes back null and setting its
        // text throws.
        view.findViewById<TextView>(R.id.sampleTitle).text = strings.localize(layoutData.title)
        view.findViewById<TextView>(R.id.sampleDescription).text = strings.localize(layoutData.description)
    }

    companion object
}
