/*
 * Attach listener that runs a block on a fragment attach. The listener to unregister is read from
 * a shared reference at attach time, so the caller can fill that reference after building this
 * object. Once that listener is removed from the fragment manager, the block runs.
 */
package event.viewmodel.factory;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentOnAttachListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

// Unregisters itself on the first attach, then runs the block.
public final class OneShotFragmentListener implements FragmentOnAttachListener {
    /**
     * Read only when a fragment attaches, not at construction.
     */
    public final Ref.ObjectRef listenerRef;
    public final Function0 block;

    public OneShotFragmentListener(Ref.ObjectRef listenerRef, Function0 block) {
        this.listenerRef = listenerRef;
        this.block = block;
    }

    @Override
    public final void onAttachFragment(FragmentManager fragmentManager, Fragment fragment) {
        Ref.ObjectRef listenerRef = this.listenerRef;
        Intrinsics.checkNotNullParameter(listenerRef, "$onAttachListener");
        Function0 block = this.block;
        Intrinsics.checkNotNullParameter(block, "$block");
        FragmentOnAttachListener listener = (FragmentOnAttachListener) listenerRef.element;
        // If the reference is still null, nothing is removed but the block still runs, and later
        // attaches can run it again.
        if (listener != null) {
            fragmentManager.removeFragmentOnAttachListener(listener);
        }
        block.invoke();
    }
}
