/*
 * Runs onboarding steps in order inside a host fragment. The host shows step 0 on first creation
 * and swaps in the next step's fragment whenever one reports success. After the last step succeeds
 * it pops itself off its parent's back stack.
 */
package onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.allevan.egx.R

/** An onboarding: its steps, shown one after another by its fragment. */
class OnboardingFlow(val steps: List<OnboardingStepFragment<*>>) {

    /** Told by a step when it is done. */
    interface Navigator {
        fun onStepFinished(step: Int, success: Boolean)
    }

    fun createFragment(): Fragment = OnboardingFlowFragment(this)
}

/** Shows a flow's steps; when the last one has succeeded, the flow leaves the screen. */
class OnboardingFlowFragment(private val flow: OnboardingFlow) : Fragment(R.layout.onboarding_flow), OnboardingFlow.Navigator {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the step that was shown, so nothing is
        // replaced.
        if (savedInstanceState == null) show(0)
    }

    override fun onStepFinished(step: Int, success: Boolean) {
        // A failed step stays on screen.
        if (!success) return
        if (step + 1 < flow.steps.size) show(step + 1) else parentFragmentManager.popBackStack()
    }

    private fun show(index: Int) {
        // Each step gets its index before it is shown, so it can report that index back through
        // onStepFinished.
        flow.steps[index].step = index
        childFragmentManager.beginTransaction().replace(R.id.onboardingStep, flow.steps[index]).commit()
    }
}
