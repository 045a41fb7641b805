/*
 * Delivers a magic-link token to the login step. It climbs from the origin fragment to its topmost
 * parent, then searches that fragment tree for a CalrerelLoginHost. If the host found still has a
 * view, the token goes straight to it; otherwise the token is stored in the settings.
 */
package com.allevan.ticketing.providers.calrerel.login

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ShowclixLoginService
import settings.ShowclixSettings
import ticketing.calrerel.login.CalrerelLoginHost

/** A magic link's token is verified by the login step on screen, or kept for the login step until it shows. */
class CalrerelLoginService(private val settings: ShowclixSettings) : ShowclixLoginService {
    /**
     * Runs on the main thread because it walks fragment managers and reads views.
     */
    override suspend fun loginWithMagicLink(origin: Fragment, token: String) = withContext(Dispatchers.Main) {
        // generateSequence follows parentFragment until it is null, so last() is the root
        // fragment. Starting there also finds a host in a sibling branch of origin.
        val host = loginHostIn(generateSequence(origin) { it.parentFragment }.last())
        if (host?.view != null) host.onMagicLinkToken(token) else settings.connectMemberToken.set(token)
    }

    /**
     * Depth-first: the fragment itself, then each child in its manager's order. The first host
     * found wins, and the result is null when there is none.
     */
    private fun loginHostIn(fragment: Fragment): CalrerelLoginHost? =
        fragment as? CalrerelLoginHost ?: fragment.childFragmentManager.fragments.firstNotNullOfOrNull(::loginHostIn)
}
