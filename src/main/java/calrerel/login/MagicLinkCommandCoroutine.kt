/*
 * Handles a magic-link command for a fragment. If the fragment's feature context is a login host,
 * the token is validated on that host's lifecycle scope. Otherwise the app routes to the command's
 * target. Nothing happens when the fragment or its feature context is null.
 */
package calrerel.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.allevan.ticketing.providers.calrerel.login.CalrerelLoginMagicLinkCommand
import kotlinx.coroutines.launch
import settings.showclixSettings
import ticketing.calrerel.login.CalrerelLoginHost
import ticketing.calrerel.login.ValidateTokenContinuation
import ui.featureContext

internal class MagicLinkCommandCoroutine(
    private val fragment: Fragment?,
    private val data: CalrerelLoginMagicLinkCommand.MagicLinkCommandData,
    private val command: CalrerelLoginMagicLinkCommand,
) {

    suspend operator fun invoke() {
        val f = fragment ?: return
        val featureContext = f.featureContext() ?: return
        if (featureContext is CalrerelLoginHost) {
            featureContext.lifecycleScope.launch(block = ValidateTokenContinuation(featureContext, data.token, null))
        } else {
            val action = command.itemMenuRouter.routeFor(data.target, null)
            if (action != null) {
                // The token is saved only when a route exists. An unroutable target leaves the
                // stored setting unchanged and triggers no navigation.
                showclixSettings(command.localStorage.store).connectMemberToken.set(data.token)
                command.navigator.navigate(action, f)
            }
        }
    }
}
