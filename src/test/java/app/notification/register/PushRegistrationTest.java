/*
 * Robolectric tests of push registration against a local stub server. The constructor starts a
 * StubServer and points the Environment's services URL at it. It then resolves the repository
 * through the app's resolver. Tests drive registration in one of two ways: through the messaging
 * service's onNewToken, polled with await, or by collecting the repository's register flow on a
 * blocked thread. They check the paths and bodies the server received and the last registration
 * and token stored in the preferences. They also check that the repository's mutex is free once a
 * registration ends, whether it succeeded or failed.
 */
package app.notification.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.io.AppContext;
import com.allevan.app.notification.service.NotificationMessagingService;
import com.allevan.core.notification.repository.Registration;
import environment.Environment;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import registration.FeatureParams;
import remotestate.RemoteStateStore;
import result.Results;
import storage.LocalStorage;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {
    private final StubServer server;
    private final ConcreteNotificationRepository repository;

    public PushRegistrationTest() throws IOException {
        // Port 0 gives the server any free port, and the services URL is pointed at it before
        // anything is registered.
        server = new StubServer(0);
        get(Environment.class).setServicesUrl(server.url());
        // The cast to ConcreteNotificationRepository exposes getMutex, which the tests read to see
        // whether the lock was released.
        repository = (ConcreteNotificationRepository) get(notification.NotificationRepository.class);
    }

    @After
    public void stop() {
        // Each test builds its own server in the constructor, and it is closed here after the
        // test.
        server.close();
    }

    private static <T> T get(Class<T> type) {
        // Looks a dependency up by its Kotlin class, with Unit as the argument and default
        // FeatureParams, then unwraps the result and casts it to the requested type.
        return type.cast(Results.unwrap(AppContext.getResolver().get(Reflection.getOrCreateKotlinClass(type), Unit.INSTANCE, new FeatureParams())));
    }

    private static NotificationRepository stored() {
        // A separate repository over the app's preferences, so the assertions read what
        // registration persisted rather than asking the repository under test.
        return new NotificationRepository(get(LocalStorage.class).getPreferences());
    }

    /** The registration's outcome; a lock left held fails it instead of hanging the test. */
    @SuppressWarnings("unchecked")
    private LoadResult register(String token) throws InterruptedException {
        // Java can't write suspend lambdas, so the coroutine bodies are built by hand as Function2
        // that pass the continuation through: first takes the flow's first result, and withTimeout
        // caps that at 10 seconds.
        Function2 first = (scope, continuation) -> FlowKt.first(repository.register(token), (kotlin.coroutines.Continuation) continuation);
        Function2 withTimeout = (scope, continuation) -> TimeoutKt.withTimeout(10_000, first, (kotlin.coroutines.Continuation) continuation);
        // runBlocking on an empty context blocks this thread until the first result arrives or the
        // timeout throws.
        return (LoadResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, withTimeout);
    }

    /** Every result of a registration, to the flow's end. */
    @SuppressWarnings("unchecked")
    private List<LoadResult> registerToTheEnd(String token) throws InterruptedException {
        // No timeout here: toList collects until the register flow completes, so every result it
        // emitted is returned in order.
        Function2 all = (scope, continuation) -> FlowKt.toList(repository.register(token), new ArrayList<>(), (kotlin.coroutines.Continuation) continuation);
        return (List<LoadResult>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, all);
    }

    private static void await(BooleanSupplier done, Supplier<Object> got) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds. On timeout the AssertionError carries the
        // current value from got, so the failure shows what was stored instead.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("got " + got.get());
            Thread.sleep(20);
        }
    }

    private List<String> paths() {
        // Paths of the requests received under /notifications/, in the order the server lists
        // them, so a test can assert the exact sequence of register and unregister calls.
        return server.receivedOn("/notifications/").stream().map(StubServer.Received::path).toList();
    }

    @Test
    public void aNewTokenIsRegisteredAndKeptAndAChangedOneUnregistersTheOldFirst() throws InterruptedException {
        // The service is built through Robolectric so that onNewToken runs on a created service.
        // The registration it starts is awaited below rather than assumed done.
        NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class).create().get();
        service.onNewToken("token-1");
        // The expected registration: sender id, app id, the new token and a true flag. The body
        // checks below look for the same sender id and token.
        Registration first = new Registration("538402117093", "riverside-days", "token-1", true);
        // Registration equality decides the wait, so every field of the stored registration has to
        // match.
        await(() -> first.equals(stored().getLastRegistration().get()), () -> stored().getLastRegistration().get());
        assertEquals(List.of("/notifications/register"), paths());
        String body = server.received.get(0).body();
        assertTrue(body, body.contains("\"token\":\"token-1\"") && body.contains("\"senderId\":\"538402117093\""));
        assertEquals("token-1", stored().getCurrentPushToken().get());
        // A successful registration also leaves a carrier value in the remote state's device
        // entry.
        assertNotNull(get(RemoteStateStore.class).getState().getStates().get("device").get("carrier"));

        service.onNewToken("token-2");
        Registration second = new Registration("538402117093", "riverside-days", "token-2", true);
        await(() -> second.equals(stored().getLastRegistration().get()), () -> stored().getLastRegistration().get());
        // Changing the token sends an unregister for the old registration before registering the
        // new one, making three calls since the test began.
        assertEquals(List.of("/notifications/register", "/notifications/unregister", "/notifications/register"), paths());
        // The unregister request names the app by its appId.
        assertTrue(server.received.get(1).body().contains("\"appId\":\"riverside-days\""));
        assertTrue(server.received.get(2).body().contains("\"token\":\"token-2\""));
    }

    @Test
    public void aFailedRegisterEndsInFailureAndReleasesTheLock() throws InterruptedException {
        // Every register call now answers 500.
        server.handle("/notifications/register", request -> StubServer.Response.json(500, "{}"));
        List<LoadResult> results = registerToTheEnd("token-1");
        // The flow emits exactly one result, the failure, and then completes.
        assertEquals(1, results.size());
        assertTrue(results.get(0) instanceof LoadResult.Failure);
        // The mutex is released even after a failed register, and no last registration is stored.
        assertFalse(repository.getMutex().isLocked());
        assertNull(stored().getLastRegistration().get());
    }

    @Test
    public void theSameRegistrationAgainSendsNothingAndAFailedUnregisterDoesNotStopTheNewOne() throws InterruptedException {
        // The first call registers and ends Idle. The second, with the same token, also ends Idle
        // but sends no request, so the server saw one call in all.
        assertEquals(LoadResult.Idle.INSTANCE, register("token-1"));
        assertEquals(LoadResult.Idle.INSTANCE, register("token-1"));
        assertEquals(1, server.received.size());

        // Unregister now answers 500. Registering token-2 still ends Idle and stores token-2, and
        // the mutex is free afterwards.
        server.handle("/notifications/unregister", request -> StubServer.Response.json(500, "{}"));
        assertEquals(LoadResult.Idle.INSTANCE, register("token-2"));
        assertEquals("token-2", stored().getLastRegistration().get().getToken());
        assertFalse(repository.getMutex().isLocked());
    }
}
