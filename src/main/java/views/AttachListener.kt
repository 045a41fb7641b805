/*
 * Builds a one-shot attach listener that holds a reference to itself.
 */
package views

import androidx.fragment.app.FragmentOnAttachListener
import event.viewmodel.factory.OneShotFragmentListener
import kotlin.jvm.internal.Ref

/** A listener that runs [block] on the next fragment attach, once. */
fun attachListener(block: () -> Unit): FragmentOnAttachListener {
    val ref = Ref.ObjectRef<FragmentOnAttachListener>()
    // The ref is filled before the listener is returned, so the listener can reach itself through
    // it.
    ref.element = OneShotFragmentListener(ref, block)
    return ref.element
}
