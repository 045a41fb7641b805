/*
 * Coroutine body that replaces the fragment in a container and sets transitions on the old and new
 * fragments. invoke makes a fresh copy through create with the same fragments, flag and container,
 * then runs it at once, and the body never suspends. It fades the old fragment out and the new one
 * in, and gives the new fragment a slide or that fade as its return transition and a decelerating
 * fade-out as its exit. It then commits a replace, adding it to the back stack under the new
 * fragment's key when requested.
 */
package event.viewmodel.factory;

import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.Fade;
import androidx.transition.Slide;
import androidx.transition.Transition;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import feature.FeatureKeys;
import layouts.LayoutHelper;

@DebugMetadata(
        c = "com.allevan.interfacekit.FragmentManagerExtensionsKt$replaceBackStackAware$1",
        f = "FragmentManagerExtensions.kt",
        l = {},
        m = "invokeSuspend")
public final class ReplaceBackStackAwareContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FragmentManager fragmentManager;
    public final Fragment fragment;
    public final boolean addToBackStack;
    public final Fragment newFragment;
    public final int containerId;

    public ReplaceBackStackAwareContinuation(
            FragmentManager fragmentManager,
            Fragment oldFragment,
            boolean addToBackStack,
            Fragment newFragment,
            int containerId,
            Continuation<? super ReplaceBackStackAwareContinuation> completion) {
        super(2, (Continuation) completion);
        this.fragmentManager = fragmentManager;
        this.fragment = oldFragment;
        this.addToBackStack = addToBackStack;
        this.newFragment = newFragment;
        this.containerId = containerId;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The scope is passed to create, which ignores it.
        return ((ReplaceBackStackAwareContinuation) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ReplaceBackStackAwareContinuation(fragmentManager, fragment, addToBackStack, newFragment, containerId, (Continuation) completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This one Fade serves as the old fragment's exit, the new fragment's enter and, when no
        // slide applies, its return.
        Transition transition = new Fade();
        fragment.setExitTransition(transition);
        if (addToBackStack) {
            // When the replace goes on the back stack, transactions already queued are executed
            // first.
            fragmentManager.executePendingTransactions();
        }
        newFragment.setEnterTransition(transition);

        Fragment incoming = newFragment;
        // The end check wins, so if both checks would match, only the end slide is used.
        if (LayoutHelper.slidesFromEnd(incoming)) {
            // Slides in from the end edge (Gravity.END).
            Transition slideTransition = new Slide(Gravity.END);
            // Accelerating, so the slide starts slowly and speeds up.
            AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
            slideTransition.setInterpolator(accelerateInterpolator);
            transition = slideTransition;
        } else if (LayoutHelper.slidesFromBottom(incoming)) {
            // Slides in from the bottom edge (Gravity.BOTTOM).
            Transition slideTransition2 = new Slide(Gravity.BOTTOM);
            AccelerateInterpolator accelerateInterpolator2 = new AccelerateInterpolator();
            slideTransition2.setInterpolator(accelerateInterpolator2);
            transition = slideTransition2;
        }
        newFragment.setReturnTransition(transition);

        // Fade.OUT is the fade used for disappearing views.
        Fade fadeOut = new Fade(Fade.OUT);
        // Decelerating, so the fade-out starts quickly and eases off.
        fadeOut.setInterpolator(new DecelerateInterpolator());
        newFragment.setExitTransition(fadeOut);
        // A null tag means the new fragment gets no tag.
        transaction.replace(containerId, newFragment, null);
        if (addToBackStack) {
            // The entry is named by FeatureKeys.keyOf, so it can be popped by that name.
            transaction.addToBackStack(FeatureKeys.keyOf(newFragment));
        }
        // commit schedules the transaction, and it runs later on the main thread, not before this
        // returns.
        transaction.commit();
        return Unit.INSTANCE;
    }

}
