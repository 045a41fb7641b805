package app.notification.register

import app.io.AppContext
import com.allevan.app.notification.service.NotificationMessagingService
import com.allevan.core.notification.repository.Registration
import environment.Environment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import notification.NotificationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import remotestate.RemoteStateStore
import storage.LocalStorage
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    private val server = StubServer(0)
    private val resolver = AppContext.getResolver().also { it.get<Environment>().servicesUrl = server.url() }
    private val stored get() = NotificationRepository(resolver.get<LocalStorage>().preferences)

    @After
    fun stop() = server.close()

    private fun awaitRequests(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (server.receivedOn("/notifications/").size < count) {
            check(System.currentTimeMillis() < end) { "got ${server.receivedOn("/notifications/")}" }
            Thread.sleep(20)
        }
    }

    @Test
    fun aNewTokenIsRegisteredAndKeptAndAChangedOneUnregistersTheOldFirst() {
        val service = Robolectric.buildService(NotificationMessagingService::class.java).create().get()
        service.onNewToken("token-1")
        awaitRequests(1)
        val first = server.received.single()
        assertEquals("/notifications/register", first.path())
        assertTrue(first.body(), first.body().contains("\"token\":\"token-1\"") && first.body().contains("\"senderId\":\"538402117093\""))
        assertNotNull(resolver.get<RemoteStateStore>().state.states["device"]?.get("carrier"))
        awaitStored(Registration("538402117093", "riverside-days", "token-1", true))
        assertEquals("token-1", stored.currentPushToken.get())

        service.onNewToken("token-2")
        awaitRequests(3)
        assertEquals(listOf("/notifications/register", "/notifications/unregister", "/notifications/register"), server.received.map { it.path() })
        assertTrue(server.received[1].body().contains("\"appId\":\"riverside-days\""))
        assertTrue(server.received[2].body().contains("\"token\":\"token-2\""))
        awaitStored(Registration("538402117093", "riverside-days", "token-2", true))
    }

    private fun awaitStored(registration: Registration) {
        val end = System.currentTimeMillis() + 10_000
        while (stored.lastRegistration.get() != registration) {
            check(System.currentTimeMillis() < end) { "stored ${stored.lastRegistration.get()}" }
            Thread.sleep(20)
        }
    }

    /** The registration's outcome; a lock left held fails it instead of hanging the test. */
    private suspend fun ConcreteNotificationRepository.registered(token: String) = withTimeout(10_000) { register(token).first() }

    @Test
    fun aFailedRegisterEndsInFailureAndReleasesTheLock() = runBlocking<Unit> {
        server.handle("/notifications/register") { StubServer.Response.json(500, "{}") }
        val repository = resolver.get<NotificationRepository>() as ConcreteNotificationRepository
        assertTrue(repository.registered("token-1") is LoadResult.Failure)
        assertFalse(repository.mutex.isLocked)
        assertNull(stored.lastRegistration.get())
    }

    @Test
    fun theSameRegistrationAgainSendsNothingAndAFailedUnregisterDoesNotStopTheNewOne() = runBlocking<Unit> {
        val repository = resolver.get<NotificationRepository>() as ConcreteNotificationRepository
        assertEquals(LoadResult.Idle.INSTANCE, repository.registered("token-1"))
        assertEquals(LoadResult.Idle.INSTANCE, repository.registered("token-1"))
        assertEquals(1, server.received.size)

        server.handle("/notifications/unregister") { StubServer.Response.json(500, "{}") }
        assertEquals(LoadResult.Idle.INSTANCE, repository.registered("token-2"))
        assertEquals("token-2", stored.lastRegistration.get()!!.token)
        assertFalse(repository.mutex.isLocked)
    }
}
