package feature

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import screen.FeatureKeys

/** Runs [block] while [owner] is started: each start runs it again, each stop cancels it. */
fun launchOnLifecycle(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) = FeatureKeys.observe(owner, block)
