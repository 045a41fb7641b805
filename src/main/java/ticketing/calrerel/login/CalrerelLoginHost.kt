/*
 * Runs an onboarding step that signs the user in through an emailed magic link. The send button
 * asks the view model to email a link. A token from that link, whether handed in through
 * onMagicLinkToken or left in settings, is checked by the view model. On success the parent
 * navigator is told the step is finished. setState is the single place that sets the message and
 * switches between the input and progress views, so every path ends by calling it.
 */
package ticketing.calrerel.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.activityViewModels
import localization.localize
import app.io.AppContext
import com.allevan.ticketing.providers.calrerel.login.data.CalrerelLoginOnboardingData
import onboarding.OnboardingFlow
import onboarding.OnboardingStepFragment
import calrerel.login.CalrerelLoginViewModel
import event.viewmodel.factory.viewModelFactoryProducer
import kotlinx.coroutines.launch
import settings.showclixSettings

class CalrerelLoginHost : OnboardingStepFragment<CalrerelLoginOnboardingData>() {
    /**
     * Only LOADING_VALIDATING_TOKEN hides the email input and send button and shows progress. The
     * other three states differ only in their message.
     */
    protected enum class State {
        ENTER_EMAIL, EMAIL_RESENT, EMAIL_SENT, LOADING_VALIDATING_TOKEN
    }

    lateinit var binding: CalrerelLoginHostBinding

    /**
     * Scoped to the activity, so it is shared with other fragments of that activity. The factory
     * receives the step's apiUrl.
     */
    val viewModel by activityViewModels<CalrerelLoginViewModel>(factoryProducer = viewModelFactoryProducer { listOf(onboardingData.apiUrl) })

    protected suspend fun resendMagicLink() {
        // Surrounding spaces are trimmed and capitals lowercased, so the same address typed
        // differently is sent the same way.
        val email = binding.emailInput.text.toString().trim().lowercase()
        if (viewModel.sendMagicLink(onboardingData.clientId, email, onboardingData.redirectUrl)) {
            setState(State.EMAIL_RESENT)
        } else {
            // The error's OK button returns to email entry.
            errorDialog.showAlert(
                requireContext().localize("common.an_error_occured"),
                requireContext().localize("ticketing.calrerel.login.sending_email.error.message"),
                requireContext().localize("common.ok"),
                onConfirm = { setState(State.ENTER_EMAIL) }
            )
        }
    }

    /**
     * Validates the token received through the magic link.
     */
    protected suspend fun verifyToken(token: String) {
        // Hides the input before the network check, so the email cannot be resent during
        // validation.
        setState(State.LOADING_VALIDATING_TOKEN)

        // If the parent is not an OnboardingFlow.Navigator, the cast yields null and the screen
        // stays in the loading state.
        if (viewModel.verifyToken(onboardingData.clientId, token)) {
            (parentFragment as? OnboardingFlow.Navigator)?.onStepFinished(step, true)

        } else {
            // After the error, the screen returns to email entry if no calrerel login is stored.
            // Otherwise it shows the sent-email state.
            errorDialog.showAlert(
                requireContext().localize("common.an_error_occured"),
                requireContext().localize("ticketing.calrerel.login.validating_account.error.message"),
                requireContext().localize("common.ok"),
                onConfirm = {
                    setState(
                        if ((showclixSettings(localStorage.store).authToken.get() == null)) State.ENTER_EMAIL else State.EMAIL_SENT
                    )
                }
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so it must be set here before onViewCreated or setState touch it.
        binding = CalrerelLoginHostBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.title.text = requireContext().localize("ticketing.calrerel.login.title")
        binding.emailInput.hint = requireContext().localize("ticketing.calrerel.login.email_hint")
        binding.sendButton.text = requireContext().localize("ticketing.calrerel.login.send")
        // Launched in the view's lifecycle scope, so the send is cancelled if the view is
        // destroyed.
        binding.sendButton.setOnClickListener { viewLifecycleOwner.lifecycleScope.launch { resendMagicLink() } }
        // The initial state is set first, so a pending token found below then switches the screen
        // to loading.
        setState(State.ENTER_EMAIL)
        // A magic link opened while another screen showed left its token to be verified here.
        val settings = showclixSettings(localStorage.store)
        settings.connectMemberToken.get()?.let { token ->
            settings.connectMemberToken.set(null)
            viewLifecycleOwner.lifecycleScope.launch { onMagicLinkToken(token) }
        }
    }

    /** Verifies the token of a magic link opened while this step shows. */
    suspend fun onMagicLinkToken(token: String) = verifyToken(token)

    private fun setState(state: State) {
        val message = when (state) {
            State.ENTER_EMAIL -> "ticketing.calrerel.login.enter_email"
            State.EMAIL_SENT -> "ticketing.calrerel.login.email_sent"
            State.EMAIL_RESENT -> "ticketing.calrerel.login.email_resent"
            State.LOADING_VALIDATING_TOKEN -> "ticketing.calrerel.login.validating"
        }
        // Each state maps to a localization key; for example, EMAIL_SENT shows
        // ticketing.calrerel.login.email_sent.
        binding.message.text = requireContext().localize(message)
        val loading = state == State.LOADING_VALIDATING_TOKEN
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.emailInput.visibility = if (loading) View.GONE else View.VISIBLE
        // The button mirrors the input's visibility: both are GONE while loading and VISIBLE
        // otherwise.
        binding.sendButton.visibility = binding.emailInput.visibility
    }
}
