/*
 * Drives the magic-link login end to end against a stub member server. openLogin resolves the
 * content's login layout with its API URL pointed at the stub, then starts MainActivity with that
 * route as the ON_TAP extra. openLink hands a link to the deep-link handler on the root navigation
 * fragment. The work runs in the background, so waitFor idles the main looper between checks. The
 * tests cover the whole flow: sending the link, verifying the mailed token, refusing a forged
 * token, and keeping a link opened before the login until the login verifies it.
 */
package ticketing.calrerel.login

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import deeplink.DeepLinkHandler
import flags.FeatureFlags
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import navigation.NavigationResolver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import settings.showclixSettings
import storage.projectStorage
import stubs.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CalrerelLoginTest {
    private val server = StubServer(0)
    private val resolver = AppContext.getResolver()
    /**
     * This is a getter, so every read builds the settings over the current store instead of
     * holding one from construction.
     */
    private val settings get() = showclixSettings(projectStorage(resolver).store)

    @After
    fun stop() = server.close()

    /** Opens the content's login layout, pointed at the stub server. */
    private fun openLogin(): MainActivity {
        val layout = resolver.get<NavigationResolver>().resolve("login", mapOf("apiUrl" to "\"${server.url()}/calrerel\""))!!
        val route = resolver.get<Json>().encodeToString(Route.serializer(), Route.Push(layout))
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).putExtra(MainActivity.ON_TAP, route)).setup().get()
    }

    private fun openLink(link: String) = runBlocking { resolver.get<DeepLinkHandler>().open(FeatureFlags.rootNavigation.get() as Fragment, link) }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each time;
     * the last assertion reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            if (condition()) return
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun theLoginSendsALinkAndItsVerifiedTokenIsStored() {
        val activity = openLogin()
        // The padding and capitals are deliberate, because the request checked below must carry
        // the trimmed, lower-cased address.
        activity.findViewById<EditText>(R.id.emailInput).setText(" Ana@Example.com ")
        activity.findViewById<Button>(R.id.sendButton).performClick()
        waitFor { server.receivedOn("/calrerel/members/magic-link").isNotEmpty() }
        val sent = server.receivedOn("/calrerel/members/magic-link").single().body()
        // The clientId is not typed on screen; it comes from the login layout.
        assertTrue(sent, "\"email\":\"ana@example.com\"" in sent && "\"clientId\":\"riverside-days\"" in sent)
        waitFor { activity.findViewById<TextView>(R.id.loginMessage).text.startsWith("We sent you") }
        // The login logs analytics event 3 with the client id once the link has been sent.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Analytics event 3: riverside-days" })

        // The mailed link: the layout's magic link with the token added.
        val link = URL("${server.url()}/calrerel/outbox").readText().removeSurrounding("[\"", "\"]")
        // The layout's magic link keeps its routeLink, and the server appends the token after it.
        assertTrue(link, link.startsWith("egx://command/Ticketing.Calrerel.MagicLink?routeLink=sample&token=magic-"))
        openLink(link)
        // Both conditions must hold: the verified token is stored, and the routeLink "sample"
        // layout is shown.
        waitFor { settings.authToken.get() != null && activity.findViewById<TextView>(R.id.sampleTitle) != null }
        assertTrue(settings.authToken.get()!!.startsWith("auth-"))
        // The member's e-mail is stored as the user id token.
        assertEquals("ana@example.com", settings.userIdToken.get())
        assertEquals("Sample feature", activity.findViewById<TextView>(R.id.sampleTitle).text.toString())
    }

    @Test
    fun aRefusedTokenShowsTheErrorAndStoresNothing() {
        openLogin()
        openLink("egx://command/Ticketing.Calrerel.MagicLink?routeLink=sample&token=forged")
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("This link could not log you in. Ask for a new one.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The refused token is checked exactly once and not retried.
        assertEquals(1, server.receivedOn("/calrerel/members/verify").size)
        assertNull(settings.authToken.get())
    }

    @Test
    fun aLinkOpenedElsewhereIsKeptUntilTheLoginShowsAndVerifiesIt() {
        val members = calrerel.repository.CalrerelMemberRepository("${server.url()}/calrerel", resolver.get(), resolver.get())
        // The link is requested straight from the repository, so it exists before any login screen
        // is shown.
        runBlocking { members.sendMagicLink("ana@example.com", "riverside-days", "egx://command/Ticketing.Calrerel.MagicLink?routeLink=sample") }
        val link = URL("${server.url()}/calrerel/outbox").readText().removeSurrounding("[\"", "\"]")
        // The link arrives as a VIEW intent, which opens its routeLink layout; its token is parked
        // as connectMemberToken without being verified yet.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link))).setup().get()
        waitFor { home.findViewById<TextView>(R.id.sampleTitle)?.text.toString() == "Sample feature" }
        assertEquals(link.substringAfter("token="), settings.connectMemberToken.get())

        openLogin()
        waitFor { settings.authToken.get() != null }
        // Showing the login verifies the parked token and clears it, and the member becomes logged
        // in.
        assertNull(settings.connectMemberToken.get())
        assertEquals("ana@example.com", settings.userIdToken.get())
    }
}
