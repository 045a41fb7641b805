/*
 * Verifies a token through the repository. On success it stores the member id and auth token in
 * settings, and returns whether the repository produced data.
 */
package calrerel.login

import settings.showclixSettings

internal class VerifyTokenCoroutine(private val viewModel: CalrerelLoginViewModel, private val token: String, private val email: String) {

    suspend operator fun invoke(): Boolean {
        return viewModel.calrerelMemberRepository.verifyToken(token, email)?.let { data ->
            viewModel.localStorage.run {
                showclixSettings(store).userIdToken.set(data.authToken.member.id)
                showclixSettings(store).authToken.set(data.authToken.token)
            }
        } != null
    }
}
