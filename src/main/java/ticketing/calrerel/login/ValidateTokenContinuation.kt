package ticketing.calrerel.login

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The coroutine that validates a magic link's [token] on the login [host] showing it. */
@Suppress("UNUSED_PARAMETER")
fun ValidateTokenContinuation(host: CalrerelLoginHost, token: String, completion: Continuation<Unit>?): suspend CoroutineScope.() -> Unit =
    { host.onMagicLinkToken(token) }
