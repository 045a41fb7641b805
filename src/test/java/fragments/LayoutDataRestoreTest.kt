/*
 * Builds the main activity on a route's intent, recreates it, and checks that the inbox, media and
 * editorial screens still show their layout data afterwards.
 */
package fragments

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.allevan.app.MainActivity
import com.allevan.app.Start
import com.allevan.egx.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A screen made again after its state was saved decodes its layout data from its arguments. */
@RunWith(RobolectricTestRunner::class)
class LayoutDataRestoreTest {
    /**
     * setup() drives the activity to resumed, and recreate() saves its state, destroys it and
     * builds a new instance from that state. Idling the main looper runs any posted work, so views
     * are read only after it has run.
     */
    private fun recreated(route: String) =
        Robolectric.buildActivity(MainActivity::class.java, Start.intentFor(route)).setup().recreate().get()
            .also { ShadowLooper.idleMainLooper() }

    @Test
    fun inboxMediaAndEditorialScreensShowTheirLayoutDataAgain() {
        assertEquals("Inbox", recreated("inbox").findViewById<androidx.appcompat.widget.Toolbar>(R.id.inboxToolbar).title)
        assertNotNull(recreated("media").findViewById<android.widget.ImageView>(R.id.image_full_screen).drawable)
        // Nothing renders in Robolectric, so the loaded page is read from the web view's shadow as
        // its last loaded URL.
        assertEquals("file:///android_asset/about.html", shadowOf(recreated("editorial").findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
