/*
 * Base for step fragments: it holds the step's data and index, storage access and an error dialog
 * bound to this fragment.
 */
package onboarding

import androidx.fragment.app.Fragment
import app.io.AppContext
import storage.LocalStorage
import storage.projectStorage

/** One step of an onboarding flow: it shows its [onboardingData] and tells the flow when it is done. */
abstract class OnboardingStepFragment<T : Any> : Fragment() {
    /**
     * Must be set before the step reads it, or lateinit throws.
     */
    lateinit var onboardingData: T

    /** The step's place in its flow. */
    var step = 0

    /**
     * Resolved from the container again on every read.
     */
    val localStorage: LocalStorage get() = projectStorage(AppContext.getResolver())

    val errorDialog = ErrorDialog(this)
}
