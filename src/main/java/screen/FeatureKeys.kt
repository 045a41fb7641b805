/*
 * Launches in the owner's lifecycle scope a coroutine that runs block each time the owner reaches
 * STARTED and cancels it when the owner falls below; the returned Job ends with that scope.
 */
package screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a screen's observations while it is started: each start runs [block] again, each stop cancels it. */
object FeatureKeys {
    fun observe(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) =
        owner.lifecycleScope.launch { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }
}
