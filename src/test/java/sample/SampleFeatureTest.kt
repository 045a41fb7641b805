/*
 * Checks that the sample route shows the sample feature's texts, and that the redirection hash
 * joins the layout data. The hash must also be the one handed to the fragment that the feature
 * creates.
 */
package sample

import android.widget.TextView
import com.allevan.app.MainActivity
import com.allevan.app.Start
import com.allevan.egx.R
import com.allevan.interfacekit.sample.SampleData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sample.ui.SampleFragment

@RunWith(RobolectricTestRunner::class)
class SampleFeatureTest {
    @Test
    fun sampleRouteShowsItsTitleAndDescription() {
        // Start.intentFor makes a launch intent that opens the named route when the activity
        // starts.
        val activity = Robolectric.buildActivity(MainActivity::class.java, Start.intentFor("sample")).setup().get()
        assertEquals("Sample feature", activity.findViewById<TextView>(R.id.sampleTitle).text.toString())
        assertEquals("A layout of the content, shown by the sample feature.", activity.findViewById<TextView>(R.id.sampleDescription).text.toString())
    }

    @Test
    fun redirectionHashIsTheDescriptionThenTheTitle() {
        val data = SampleData(title = "Welcome", description = "Intro")
        val feature = SampleFeature()
        // The id is the description, a space, then the title: "Intro" and "Welcome" give "Intro
        // Welcome".
        assertEquals("Intro Welcome", feature.redirectionHash(data).id)
        assertEquals(SampleFeature.featureKey, feature.redirectionHash(data).key)
        // The fragment's layout data must carry the same hash the feature computes for the same
        // data.
        assertEquals(feature.redirectionHash(data), (feature.createFragment(data) as SampleFragment).layoutData.redirectionHash)
    }
}
