package ticketing.calrerel.login

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.n0_2
import app.io.AppContext
import com.allevan.ticketing.providers.calrerel.login.data.CalrerelLoginOnboardingData
import onboarding.OnboardingFlow
import onboarding.OnboardingStepFragment
import calrerel.login.CalrerelLoginViewModel

class CalrerelLoginHost : OnboardingStepFragment<CalrerelLoginOnboardingData>() {
    protected enum class State {
        ENTER_EMAIL, EMAIL_RESENT, EMAIL_SENT, LOADING_VALIDATING_TOKEN
    }

    val viewModel by activityViewModels<CalrerelLoginViewModel>()

    protected suspend fun resendMagicLink() {
        // The address is trimmed and lowercased before sending.
        val email = binding.emailInput.text.toString().trim().lowercase()
        // If sending fails, confirming the error returns to email entry.
        if (viewModel.sendMagicLink(email, onboardingData.clientId, onboardingData.redirectUrl)) {
            setState(State.EMAIL_RESENT)
        } else {
            errorDialog.showAlert(
                n0_2.n(requireContext(), "common.an_error_occured"),
                n0_2.n(requireContext(), "ticketing.calrerel.login.sending_email.error.message"),
                n0_2.n(requireContext(), "common.ok"),
                onConfirm = { setState(State.ENTER_EMAIL) }
            )
        }
    }

    /**
     * Validates the token received through the magic link.
     */
    protected suspend fun verifyToken(token: String) {
        // The loading state shows while the suspending check runs.
        setState(State.LOADING_VALIDATING_TOKEN)

        // On success only a parent that is an onboarding navigator is told. Any other parent gets
        // no call.
        if (viewModel.verifyToken(onboardingData.clientId, token)) {
            (parentFragment as? OnboardingFlow.Navigator)?.onStepFinished(step, true)

        } else {
            // After the error, the screen returns to email entry if no calrerel login is stored.
            // Otherwise it shows the sent-email state.
            errorDialog.showAlert(
                n0_2.n(requireContext(), "common.an_error_occured"),
                n0_2.n(requireContext(), "ticketing.calrerel.login.validating_account.error.message"),
                n0_2.n(requireContext(), "common.ok"),
                onConfirm = {
                    setState(
                        if ((AppContext.load(localStorage.store).ticketing().providerLogins["calrerel"] == null)) State.ENTER_EMAIL else State.EMAIL_SENT
                    )
                }
            )
        }
    }
}
