package deferred

import androidx.fragment.app.Fragment
import com.allevan.core.deferredcommand.DeferredCommandKey

/** A command that can be kept for later: it runs with a kept state's data once the app resumes. */
interface DeferredCommand {
    val key: DeferredCommandKey

    /**
     * data holds the state's kept bytes and can be null. origin is the root navigation fragment,
     * or null when that is not a Fragment.
     */
    suspend fun run(data: ByteArray?, origin: Fragment?)
}
