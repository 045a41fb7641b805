/*
 * Robolectric tests of the full-screen media screen, opened either through the navigator or as the
 * app's first route. They check its image, its back and close controls, and the placeholder shown
 * for a missing image.
 */
package app.fullscreenmedia

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.TextView
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import navigation.NavigationResolver
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class FullScreenMediaTest {
    @Test
    fun theMediaScreenShowsItsImageAndCloseTakesItAway() {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val resolver = AppContext.getResolver()
        // Pushed on top of the start screen, so there is a screen to go back to.
        resolver.get<Navigator>().push(Route.Push(resolver.get<NavigationResolver>().resolve("media", null)!!), null)
        ShadowLooper.idleMainLooper()

        val image = activity.findViewById<android.widget.ImageView>(R.id.image_full_screen).drawable as BitmapDrawable
        // The drawable must be the decoded bitmap, 480 px wide.
        assertEquals(480, image.bitmap.width)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.navigate_back_button).visibility)

        // Close removes the media screen: its image view is gone and the start screen's title
        // shows again.
        activity.findViewById<View>(R.id.navigate_close_button).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.findViewById<View>(R.id.image_full_screen))
        assertEquals("Welcome to Riverside Days", activity.findViewById<TextView>(R.id.sampleTitle).text.toString())
    }

    @Test
    fun openedFirstItHasNoControlsAndAMissingImageShowsThePlaceholder() {
        val resolver = AppContext.getResolver()
        // Argument values are JSON text, hence the quoted file name; no image by that name exists.
        val layout = resolver.get<NavigationResolver>().resolve("media", mapOf("image" to "\"no-such.png\""))!!
        val intent = Intent(Intent.ACTION_MAIN).putExtra(MainActivity.ON_TAP, resolver.get<kotlinx.serialization.json.Json>().encodeToString(Route.serializer(), Route.Push(layout)))
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        // With no screen beneath it, neither back nor close is shown.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navigate_back_button).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.navigate_close_button).visibility)
        val placeholder = activity.findViewById<android.widget.ImageView>(R.id.image_full_screen).drawable
        // The placeholder is a plain ColorDrawable compared by its exact ARGB value, the same
        // constant WidgetStyle.defaults() uses for its background.
        assertEquals(0xFFE0E0E0.toInt(), (placeholder as android.graphics.drawable.ColorDrawable).color)
    }
}
