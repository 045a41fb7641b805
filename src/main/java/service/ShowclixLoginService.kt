/*
 * One suspending call, awaited from a coroutine until the login finishes.
 */
package service

import androidx.fragment.app.Fragment

/** Logs a member in with the token of a magic link, opened from [origin]. */
interface ShowclixLoginService {
    suspend fun loginWithMagicLink(origin: Fragment, token: String)
}
