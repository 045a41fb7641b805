/*
 * Sends magic-link login emails and verifies login tokens through the member repository, logging
 * an analytics event only when a send succeeds. Token checks are delegated to
 * VerifyTokenCoroutine, which saves the member credentials.
 */
package calrerel.login

import analytics.analyticsLog
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import calrerel.repository.CalrerelMemberRepository
import storage.LocalStorage

class CalrerelLoginViewModel(
    val calrerelMemberRepository: CalrerelMemberRepository,
    val localStorage: LocalStorage
) : ViewModel() {
    suspend fun sendMagicLink(
        clientId: String,
        email: String,
        deepLink: String
    ): Boolean = withContext(viewModelScope.coroutineContext + Dispatchers.Default) {
        calrerelMemberRepository.sendMagicLink(email, clientId, deepLink).also { success ->
            if (success) {
                analyticsLog(localStorage.store).log(3, clientId)
            }
        }
    }

    /**
     * The clientId is passed to VerifyTokenCoroutine's email parameter, which is then forwarded to
     * the repository.
     */
    suspend fun verifyToken(clientId: String, token: String): Boolean = VerifyTokenCoroutine(this, token, clientId)()
}
