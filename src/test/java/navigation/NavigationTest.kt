/*
 * Checks the app's navigation against the content loaded in the test app. The layout resolver is
 * tested first: a route name becomes a layout key plus its data, and JSON arguments are merged
 * over the layout's own defaults. The root navigation fragment is tested next: a fragment
 * presented with its back stack is hosted in a new container. The navigator is tested last: a key
 * bound to no feature fails when it is pushed.
 */
package navigation

import android.content.Intent
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.route.Route
import flags.FeatureFlags
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.error.NoDefinitionFoundException
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * JUnit makes a new instance for every test method, so a fresh MainActivity is built and set
     * up before each test.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
    private val resolver = AppContext.getResolver()

    @Test
    fun routeLinksResolveToTheContentsLayoutsWithTheirArguments() {
        val routes = resolver.get<NavigationResolver>()
        // An unknown layout name gives null instead of throwing.
        assertNull(routes.resolve("no-such-layout", null))
        // Argument values are JSON text, so "\"42\"" decodes to the string primitive "42" and not
        // to a number.
        val layout = routes.resolve("sample", mapOf("performerId" to "\"42\"", "title" to "\"other.title\""))!!
        assertEquals(FeatureKey("InterfaceKit.Sample"), layout.key)
        assertEquals(JsonPrimitive("42"), layout.data.jsonObject["performerId"])
        assertEquals(JsonPrimitive("other.title"), layout.data.jsonObject["title"])
        // The description was not passed, so it keeps the value the layout itself gives.
        assertEquals(JsonPrimitive("sample.description"), layout.data.jsonObject["description"])
    }

    @Test
    fun aFeaturePresentedWithItsBackStackShowsInANewContainerOnTheRoot() {
        val root = FeatureFlags.rootNavigation.get() as NavigationFragment
        val feature = Fragment()
        presentWithBackStack(feature, root)
        // Fragment transactions commit on the main looper, so it is idled before the child
        // fragments are read.
        ShadowLooper.idleMainLooper()
        val container = root.childFragmentManager.fragments.filterIsInstance<FeatureFragment>().single()
        assertSame(container, feature.parentFragment)
        assertEquals(1, root.childFragmentManager.backStackEntryCount)
    }

    @Test
    fun aFeatureKeyWithNoBindingFails() {
        val route = Route.Push(FeatureInfo(FeatureKey("No.Such.Feature")))
        // Koin throws when the key has no definition; the push does not silently do nothing.
        assertThrows(NoDefinitionFoundException::class.java) { resolver.get<Navigator>().push(route, null) }
    }
}
