/*
 * Tests the attendee import of CopyRoutine against a local stub server. The first test logs a
 * member in the same way the magic-link login does, storing the auth token in the project's
 * showclix settings. The import must then send that token as a bearer header and return the
 * server's import id. The second test stores no token, and then the import returns null without
 * sending any request.
 */
package routine

import app.io.AppContext
import calrerel.repository.CalrerelMemberRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.showclixSettings
import storage.projectStorage
import stubs.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class CopyRoutineTest {
    private val server = StubServer(0)
    private val resolver = AppContext.getResolver()
    private val routine = resolver.get<CopyRoutine>()

    /**
     * Closes the stub server after each test so that every test starts on a new one.
     */
    @After
    fun stop() = server.close()

    @Test
    fun theImportSendsTheStoredMemberTokenAndGivesTheAnswersToken() = runBlocking {
        // A member logged in by magic link, as the login does it.
        val members = CalrerelMemberRepository("${server.url()}/calrerel", resolver.get(), resolver.get())
        members.sendMagicLink("ana@example.com", "riverside-days", "egx://command/Ticketing.Calrerel.MagicLink")
        // The outbox holds the mailed link text, and the token is the part after "token=" up to
        // the closing quote.
        val token = URL("${server.url()}/calrerel/outbox").readText().substringAfter("token=").substringBefore("\"")
        val authToken = members.verifyToken(token, "riverside-days")!!.authToken.token
        // Storing the auth token in the settings is all that importAttendees later reads to
        // authorise itself.
        showclixSettings(projectStorage(resolver).store).authToken.set(authToken)

        val imported = routine.importAttendees(server.url(), "b1", "riverside")
        assertTrue(imported, imported!!.startsWith("import-"))
        // single() also proves that the import posts exactly once.
        val request = server.receivedOn("/brand/b1/multievent/riverside/attendee/import").single()
        assertEquals("POST", request.method())
        assertEquals("Bearer $authToken", request.header("Authorization"))
    }

    @Test
    fun withNoMemberLoggedInNothingIsSent() = runBlocking {
        assertNull(routine.importAttendees(server.url(), "b1", "riverside"))
        // The prefix "/brand/" covers every import path, so an empty list means no request at all
        // went out.
        assertTrue(server.receivedOn("/brand/").isEmpty())
    }
}
