/*
 * Opens a device linking deep link whose url parameter points at the stub server. It then checks
 * the confirmation toast, the refresh token kept in DeviceLinker's state, that the registered
 * condition holds, and that the server received one POST.
 */
package linking

import android.content.Intent
import android.net.Uri
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.core.conditions.ConditionInfo
import com.allevan.core.conditions.isSatisfied
import com.allevan.core.conditions.observe
import com.allevan.thuzi.registration.ThuziRegisteredCondition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class DeviceLinkingTest {
    @Test
    fun theDeviceLinkingLinkKeepsTheRegistrationItsUrlAnswers() = StubServer(0).use { server ->
        val url = Uri.encode("${server.url()}/thuzi/link/a1")
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("egx://command/Thuzi.DeviceLinking?url=$url"))).setup()
        val state = AppContext.getResolver().get<DeviceLinker>().state
        // Polls up to 100 times 50 ms until a toast appears. Once one exists, the remaining
        // iterations do nothing.
        repeat(100) {
            if (ShadowToast.getLatestToast() == null) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(50)
            }
        }
        assertEquals("This device is now linked to your registration.", ShadowToast.getTextOfLatestToast())
        // The refresh token "thuzi-a1" is the one the stub answered for the link path a1.
        assertEquals("thuzi-a1", state.get().refreshToken)
        val registered = ConditionInfo(ThuziRegisteredCondition.KEY, Json.parseToJsonElement("""{"isRegistered": true}"""))
        // The condition is checked both directly and through the first value of its observed flow,
        // and both must be true.
        assertEquals(listOf(true, true), AppContext.getResolver().run { listOf(isSatisfied(registered), runBlocking { observe(registered).first() }) })
        assertTrue(server.receivedOn("/thuzi/link/a1").single().method() == "POST")
    }
}
