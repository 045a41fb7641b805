/*
 * Launches MainActivity on a chosen route, lets the main looper settle, draws the whole window
 * into a PNG and prints every visible text. intentFor turns a route name into an intent: either
 * the plain start intent, or one whose ON_TAP extra carries a serialized push route. Other tests
 * reuse intentFor to open a layout directly.
 */
package com.allevan.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.io.AppContext
import com.allevan.interfacekit.navigation.route.Route
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start command (see README): launches MainActivity on a route of the bundled content
 * (-Droute=NAME, home by default), saves target/screens/NAME.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        // An unset route property and an empty one both fall back to "home".
        val route = System.getProperty("route").orEmpty().ifEmpty { "home" }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intentFor(route)).setup().get()
        // Ten rounds of idling the main looper, with a 50 ms sleep after each, let background
        // loading post its results to the UI before the screen is drawn.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so drawing the decor view captures the
        // whole window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs on the parent creates target/screens on first use, so writing the file does not
        // fail.
        val png = File("target/screens/$route.png").apply { parentFile.mkdirs() }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved: ${png.absolutePath}")
        printTexts(root)
    }

    companion object {
        /** The intent that opens the layout named [route] (the plain start for "home"). */
        fun intentFor(route: String): Intent {
            val intent = Intent(Intent.ACTION_MAIN)
            // For home, the plain start intent is enough, and no route extra is added.
            if (route == "home") return intent
            val resolver = AppContext.getResolver()
            // A null here means the content has no layout with that name, so the run stops with an
            // explicit error instead of opening some other screen.
            val layout = resolver.get<NavigationResolver>().resolve(route, null)
                ?: throw IllegalArgumentException("No layout named $route in the content")
            // The Push route is encoded with the app's own Json instance, under the ON_TAP extra
            // that MainActivity reads.
            return intent.putExtra(MainActivity.ON_TAP, resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout)))
        }

        private fun printTexts(view: View) {
            // A view that is not visible is skipped along with its whole subtree.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotEmpty()) println("  ${view.text}")
            // The recursion is depth-first, so texts print in layout order.
            if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        }
    }
}
