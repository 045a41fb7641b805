/*
 * Opens the editorial layout through Start.intentFor and checks that its WebView loads about.html
 * from the app assets. It also checks that the file ships with the expected heading, and checks
 * the WebView's file access and zoom settings.
 */
package editorial

import android.webkit.WebView
import com.allevan.app.MainActivity
import com.allevan.app.Start
import com.allevan.egx.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorialPageTest {
    @Test
    fun theEditorialPageLoadsItsFileShippedWithTheContent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Start.intentFor("editorial")).setup().get()
        val webView = activity.findViewById<WebView>(R.id.webView)

        assertEquals("file:///android_asset/about.html", shadowOf(webView).lastLoadedUrl)
        // Reading the asset directly shows that the loaded URL points at a file that really exists
        // among the assets.
        assertTrue(activity.assets.open("about.html").reader().readText().contains("<h1>About Riverside Days</h1>"))
        assertTrue(webView.settings.allowFileAccess)
        assertFalse(webView.settings.builtInZoomControls)
    }
}
