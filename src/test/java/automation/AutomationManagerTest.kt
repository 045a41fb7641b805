/*
 * Checks that the resolved AutomationController runs queued automations strictly in order, even
 * when several coroutines queue at once. Each call to queue returns a job, and the test joins that
 * job to wait for its automation to finish. The last test checks that resolving an unknown
 * automation key gives null and writes a log line.
 */
package automation

import app.io.AppContext
import com.allevan.event.automation.Automation
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AutomationManagerTest {
    private val controller = AppContext.getResolver().get<AutomationController>()

    @Test
    fun queuedAutomationsRunOneAfterAnother() = runBlocking {
        val ran = Collections.synchronizedList(mutableListOf<String>())
        val slow = object : Automation {
            // The 200 ms delay would let the fast automation overtake this one if the controller
            // ran them concurrently; the order "first", "second" shows that the second one waits.
            override suspend fun execute() { delay(200); ran += "first" }
        }
        val fast = object : Automation {
            override suspend fun execute() { ran += "second" }
        }
        controller.queue(slow)
        // Only the last job is joined. Because automations run in order, its end means the slow
        // one has ended too.
        controller.queue(fast).join()
        assertEquals(listOf("first", "second"), ran)
    }

    @Test
    fun callersQueueingAtOnceStillRunOneAfterAnother() = runBlocking {
        val ran = Collections.synchronizedList(mutableListOf<String>())
        fun automation(name: String) = object : Automation {
            override suspend fun execute() { ran += "start $name"; delay(100); ran += "end $name" }
        }
        controller.queue(automation("first"))
        // Both callers wait for the first automation at the same time.
        val callers = listOf("second", "third").map { name -> launch { controller.queue(automation(name)).join() } }
        callers.joinAll()
        // If the automations overlapped, "start second" would appear before "end first". This
        // exact list shows that each automation runs to its end before the next one begins, and
        // that the two waiting callers keep their launch order.
        assertEquals(listOf("start first", "end first", "start second", "end second", "start third", "end third"), ran)
    }

    @Test
    fun anUnknownKeyResolvesToNullAndIsLogged() {
        assertNull(controller.resolveAutomation(Automation.Key("no-such-automation")))
        // ShadowLog holds the log calls that Robolectric captured, so the message can be checked
        // without a device log.
        assertTrue(ShadowLog.getLogs().any { it.msg.contains("Failed to resolve automation for key no-such-automation") })
    }
}
