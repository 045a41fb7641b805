/*
 * Checks that DeferredCommandService keeps a deferred state in local storage when it has no
 * command for its key. Another service that knows the command then runs it with the stored data
 * and empties storage once an activity brings the app to the foreground. Both tests read what was
 * kept through DeferredCommandStore over the same storage backend. The second test checks that
 * fifty states deferred at once are all kept, none lost to concurrent writes.
 */
package deferred

import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import app.io.AppContext
import com.allevan.app.MainActivity
import com.allevan.core.deferredcommand.ConcreteDeferredCommandService
import com.allevan.core.deferredcommand.DeferredCommandKey
import com.allevan.core.deferredcommand.DeferredCommandState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import persistence.Store
import storage.LocalStorage
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class DeferredCommandTest {
    @Test
    fun aDeferredStateIsKeptInLocalStorageAndRunsWhenTheAppResumes() {
        val resolver = AppContext.getResolver()
        val storage = resolver.get<LocalStorage>()
        // Reads the stored states on each call, so later calls see changes made in the meantime.
        val kept = { DeferredCommandStore(Store(storage.backend)).deferredCommandStates.get() }
        // What the system does from the manifest's provider, which Robolectric does not install.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.allevan.egx.androidx-startup")

        // A service that knows the command, observing the app's lifecycle.
        val ran = CompletableFuture<ByteArray?>()
        val command = object : DeferredCommand {
            override val key = DeferredCommandKey("Test.Later")
            override suspend fun run(data: ByteArray?, origin: Fragment?) { ran.complete(data) }
        }
        // The service is not kept in a variable: it is built with the process lifecycle owner, and
        // its scope is Unconfined so its work starts right away.
        ConcreteDeferredCommandService(arrayListOf(command), storage, resolver.logger, { null }, ProcessLifecycleOwner.get(),
            CoroutineScope(Dispatchers.Unconfined), Dispatchers.IO)

        // The app's service has no command for the key: the state is kept.
        val state = DeferredCommandState(DeferredCommandKey("Test.Later"), byteArrayOf(4, 2))
        runBlocking { resolver.get<DeferredCommandService>().defer(state) }
        assertEquals(setOf(state), kept())
        // The command has not run yet, because no activity has come to the foreground.
        assertFalse(ran.isDone)

        // Starting an activity moves the process lifecycle forward, which lets the service built
        // above run the kept state with its bytes.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertArrayEquals(byteArrayOf(4, 2), ran.get(5, TimeUnit.SECONDS))
        // Removal from storage can come after the run, so storage is checked up to fifty times,
        // 100 ms apart.
        repeat(50) { if (kept().isNotEmpty()) Thread.sleep(100) }
        assertEquals(emptySet<DeferredCommandState>(), kept())
    }

    @Test
    fun statesDeferredAtOnceAreAllKept() {
        val resolver = AppContext.getResolver()
        val storage = resolver.get<LocalStorage>()
        val states = (1..50).map { DeferredCommandState(DeferredCommandKey("Test.Later"), byteArrayOf(it.toByte())) }
        // Each defer runs in its own coroutine on the IO pool, so all fifty race to update the
        // same stored set.
        runBlocking(Dispatchers.IO) { states.map { launch { resolver.get<DeferredCommandService>().defer(it) } }.joinAll() }
        assertEquals(states.toSet(), DeferredCommandStore(Store(storage.backend)).deferredCommandStates.get())
    }
}
