/*
 * Robolectric tests of the command pipeline. Commands are bound by key in Koin and run from deep
 * links or through CommandExecutor, and the parameter checks of AbstractJsonCommand are exercised
 * directly. EchoCommand reports the text it ran with through a CompletableFuture, so each test can
 * wait for a possibly asynchronous run and see what arrived.
 */
package app.commands

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.interfacekit.commands.CommandInfo
import condition.ConditionParameter
import deeplink.DeepLinkHandler
import errors.CommandException
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CommandsTest {
    @Serializable
    class Echo(val text: String) : ConditionParameter<Echo> {
        /**
         * Returns the generated serializer so the class can serve as a condition parameter.
         */
        override fun serializer(): KSerializer<Echo> = Companion.serializer()
    }

    /** Completes [ran] with the text it was given; "fail" makes it throw. */
    class EchoCommand(private val ran: CompletableFuture<String>) : AbstractJsonCommand<Echo>() {
        /**
         * A missing or mistyped text field throws SerializationException here.
         */
        override fun parseCommand(jsonElement: JsonElement): Echo = Json.decodeFromJsonElement(Echo.serializer(), jsonElement)

        override fun executeParsed(parsed: Echo, origin: Fragment?) {
            // The "fail" text is the hook the exception-logging check uses.
            if (parsed.text == "fail") throw IllegalStateException("echo failed")
            ran.complete(parsed.text)
        }
    }

    /**
     * JUnit builds a new instance per test, so each test gets a fresh future; only the first
     * completion counts.
     */
    private val ran = CompletableFuture<String>()

    private fun bindEcho() {
        // Adds a factory under the Test.Echo qualifier to the running Koin; each resolution
        // creates a new EchoCommand sharing this test's future.
        AppContext.getResolver().koin.loadModules(listOf(module { factory<Command>(named("Test.Echo")) { EchoCommand(ran) } }))
    }

    /**
     * No origin fragment is given.
     */
    private fun execute(key: String, parameters: JsonElement?) =
        AppContext.getResolver().get<CommandExecutor>().execute(CommandInfo(CommandInfo.Key(key), parameters), null)

    @Test
    fun aDeepLinkRunsTheCommandBoundUnderItsKeyWithItsParameters() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("egx://command/Test.Echo?text=hello"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link)
        // Bound after the activity is built but before setup(), so the command is already
        // registered when the activity starts handling its link intent.
        bindEcho()
        controller.setup()
        ShadowLooper.idleMainLooper()
        // The link's text=hello query became the Echo parameters; the get waits up to 5 s.
        assertEquals("hello", ran.get(5, TimeUnit.SECONDS))
    }

    @Test
    fun anUnknownKeyThrowsAndALinkToItIsLogged() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Executing an unbound key directly throws, with the key in the message.
        val error = assertThrows(IllegalArgumentException::class.java) { execute("No.Such.Command", null) }
        assertEquals("Unable to resolve command: No.Such.Command", error.message)
        // Opened as a link, it is logged instead.
        runBlocking { AppContext.getResolver().get<DeepLinkHandler>().open(null, "egx://command/No.Such.Command") }
        assertTrue(ShadowLog.getLogs().any { it.msg.startsWith("No command for the link egx://command/No.Such.Command") })
    }

    @Test
    fun aCommandsExceptionIsLoggedAndSwallowed() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        bindEcho()
        execute("Test.Echo", buildJsonObject { put("text", "fail") })
        // The failing run does not throw to the caller, and the next command still runs.
        execute("Test.Echo", buildJsonObject { put("text", "after") })
        assertEquals("after", ran.get(5, TimeUnit.SECONDS))
        val logged = { ShadowLog.getLogs().any { it.msg.startsWith("Command thrown exception") && "echo failed" in it.msg } }
        // The log line may appear later, so it is polled for up to 50 × 100 ms.
        repeat(50) { if (!logged()) Thread.sleep(100) }
        assertTrue(logged())
    }

    @Test
    fun missingOrUndecodableParametersFailBeforeTheCommandRuns() {
        val command = EchoCommand(ran)
        // Null parameters throw the MissingCommandDataException object itself.
        assertSame(MissingCommandDataException, assertThrows(MissingCommandDataException::class.java) { command.run(null, null) })
        // Parameters without text fail decoding and surface as CommandException with code 1; the
        // future stays incomplete, so executeParsed never ran.
        val error = assertThrows(CommandException::class.java) { command.run(buildJsonObject { put("other", 1) }, null) }
        assertEquals(1, error.code)
        assertTrue(!ran.isDone)
    }
}
