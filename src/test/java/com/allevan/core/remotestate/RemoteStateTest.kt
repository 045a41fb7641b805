/*
 * Drives CMSRemoteStateDispatcher by applying the bundled content with a core recipe that carries
 * a remoteState. A StubServer stands in as the services URL. The first test checks that each new
 * configuration posts its state to /remote-state, and that a My schedule group in RemoteStateStore
 * joins the next post. The second test starts an extra dispatcher with a project dispatcher map
 * and checks that the event login picks which project receives the latest state. await polls,
 * because the sending happens in the background.
 */
package com.allevan.core.remotestate

import app.io.AppContext
import com.allevan.core.recipe.RecipeStore
import com.allevan.interfacekit.favorites.FavoritesManager
import core.content.ContentManager
import environment.Environment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remotestate.RemoteStateStore
import stubs.StubServer
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class RemoteStateTest {
    private val resolver = AppContext.getResolver()
    /**
     * The services URL is pointed at the stub server when the test instance is built, before any
     * content is applied.
     */
    private val server = StubServer(0).also { resolver.get<Environment>().servicesUrl = it.url() }

    @After
    fun stop() = server.close()

    /** Applies the bundled content with a core recipe whose remote state is [remoteState]. */
    private fun applyRemoteState(remoteState: String) = runBlocking {
        val manager = resolver.get<ContentManager>()
        val recipe = Json.parseToJsonElement("""{"homeLayout": "home", "remoteState": $remoteState}""")
        // The copy keeps the bundled content but replaces all of its recipes with
        // CoreConfiguration alone. first waits for the first result of applying it.
        manager.applyContent(manager.bundledContent().copy(recipes = mapOf("CoreConfiguration" to recipe)), false).first()
    }

    private fun await(done: () -> Boolean) {
        // Waits up to ten seconds, checking every 20 ms, and fails with "timed out" after that.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    @Test
    fun aNewConfigurationUpdatesTheRemoteStateAndSendsItToTheServer() {
        applyRemoteState("""{"event": {"stage": "main"}}""")
        await { server.receivedOn("/remote-state").isNotEmpty() }
        val sent = server.receivedOn("/remote-state").single()
        // The body is only the remoteState object in compact JSON, without the rest of the recipe.
        assertEquals("POST" to """{"event":{"stage":"main"}}""", sent.method() to sent.body())
        val state = resolver.get<CMSRemoteStateDispatcher>().remoteState
        assertEquals(JsonPrimitive("main"), state?.states?.get("event")?.get("stage"))

        // An item added to My schedule: its group goes with the next configuration's state.
        @Suppress("UNCHECKED_CAST")
        (resolver.resolve(FavoritesManager::class, "MySchedule") as FavoritesManager<Long>).add(3L)
        // The group reaches the store asynchronously, so the test waits for it before applying the
        // next configuration.
        await { resolver.get<RemoteStateStore>().groups().containsKey("mySchedule") }
        applyRemoteState("""{"event": {"stage": "side"}}""")
        await { server.receivedOn("/remote-state").size == 2 }
        val withMySchedule = server.receivedOn("/remote-state")[1].body()
        // Only the start of the body is matched, because the mySchedule group holds more fields
        // after items.
        assertTrue(withMySchedule, withMySchedule.startsWith("""{"event":{"stage":"side"},"mySchedule":{"items":[3],"""))
    }

    @Test
    fun theEventLoginsFirstValueSendsTheLatestStateToItsProjectDispatcher() {
        val sent = Collections.synchronizedList(mutableListOf<String>())
        val login = LoginState()
        CMSRemoteStateDispatcher(
            RecipeStore(resolver.get(), resolver.get()), login, resolver.get<CoroutineScope>(),
            resolver.get(), resolver.get(), resolver.get(), resolver.get(), resolver.logger,
            mapOf("thuzi" to RemoteStateDispatcher { sent += "thuzi" }),
        ).start()
        applyRemoteState("""{"event": {"stage": "main"}}""")
        // One configuration leads to two posts in this test, once the dispatcher built above has
        // been started alongside the app's own.
        await { server.receivedOn("/remote-state").size == 2 }
        // Setting the event login to "thuzi" selects that project's dispatcher, which is then sent
        // the latest state once.
        login.eventLogin.value = "thuzi"
        await { sent.size == 1 }
        applyRemoteState("""{"event": {"stage": "side"}}""")
        // A further configuration is sent to the logged-in project again and also makes a third
        // post to the server.
        await { sent.size == 2 && server.receivedOn("/remote-state").size == 3 }
        assertEquals(listOf("thuzi", "thuzi"), sent)
    }
}
