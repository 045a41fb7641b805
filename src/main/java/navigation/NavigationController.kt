/*
 * Lets a fragment host other fragments in one container view, sending them through fragment
 * transactions on its child or root manager with slide transitions. presentFeature and pushLayout
 * run their transaction at once. addLayout, presentWhenVisible and presentOnRoot defer the work to
 * a fragment attach listener while the host is not added or holds no fragments yet.
 * presentWithBackStack wraps a feature in a FeatureFragment container and pushes it onto the root
 * manager's back stack. Its listener then waits for that container to attach before adding the
 * feature inside it.
 */
package navigation

import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.lifecycle.lifecycleScope

import app.io.AppContext

import feature.FeatureKeys

import flags.FeatureFlags

import androidx.transition.Fade
import androidx.transition.Slide

import kotlinx.coroutines.launch

import layouts.LayoutHelper

import logging.Logger


import views.attachListener

interface NavigationController<out T : Fragment> {

    /**
     * Id of the view that hosts the fragments added by this controller.
     */
    val containerId: Int

    /**
     * The manager that presentFeature adds to and that addLayout listens on for attach events.
     */
    val childManager: FragmentManager

    /**
     * By default this takes the implementer as the fragment itself and returns its own child
     * manager, so for NavigationFragment both managers are the same object.
     */
    val rootManager: FragmentManager
        get() = (this as T).childFragmentManager

    /**
     * Adds the feature under its key with no container id, so it gets no view slot in containerId,
     * and it is not put on the back stack.
     */
    fun presentFeature(feature: Fragment) {

        val fragmentManager = childManager
        val featureKey = FeatureKeys.keyOf(feature)

        val transaction = fragmentManager.beginTransaction()
        // When the transaction disallows the back stack, nothing is added, but the empty
        // transaction still commits and the log line is still written.
        if (transaction.isAddToBackStackAllowed) {
            val outAnimation = Slide(Gravity.BOTTOM)
            outAnimation.interpolator = DecelerateInterpolator()

            val inAnimation = Slide(Gravity.BOTTOM)
            inAnimation.interpolator = AccelerateInterpolator()

            feature.enterTransition = outAnimation
            feature.returnTransition = inAnimation
            // The return and exit transitions share one accelerating slide instance.
            feature.exitTransition = inAnimation

            transaction.add(feature, featureKey)
        }
        transaction.commit()

        Logger.info(AppContext.getResolver().logger(), "Feature present: ${FeatureKeys.keyOf(feature)}")
    }

    fun replaceBackStackAware(origin: Fragment, fragment: Fragment) {

        val fragmentManager = rootManager
        val containerId = this.containerId
        // The count is read at call time, before the coroutine starts. With two entries, one
        // popBackStackImmediate removes only the top entry and leaves one.
        val hasBackStack = fragmentManager.backStackEntryCount > 0

        // The pop and attach run in a coroutine on the new fragment's lifecycleScope, so they are
        // cancelled if that fragment's lifecycle is destroyed first.
        fragment.lifecycleScope.launch {
            if (hasBackStack) {
                fragmentManager.popBackStackImmediate()
            }
            LayoutHelper.attach(fragmentManager, containerId, fragment)
        }

        Logger.info(AppContext.getResolver().logger(), "Feature replaceBackStackAware: ${FeatureKeys.keyOf(fragment)}")
    }

    fun addLayout(layout: Fragment) {
        // An implementer that is not a Fragment, or one not yet added, takes the deferred branch.
        // That branch listens on childManager but attaches to rootManager.
        if ((this as? Fragment)?.isAdded == true) {
            LayoutHelper.attach(rootManager, this.containerId, layout)
        } else {
            // Adds the layout once the listener on the child manager fires.
            val observer = attachListener { LayoutHelper.attach(rootManager, containerId, layout) }
            this.childManager.addFragmentOnAttachListener(observer)
        }
    }

    /**
     * Replaces the container's content with a slide in from the end edge and records it on the
     * back stack, so back brings the previous layout back.
     */
    fun pushLayout(layout: Fragment) {

        val fragmentManager = rootManager
        val containerId = this@NavigationController.containerId

        val transaction = fragmentManager.beginTransaction()
        if (transaction.isAddToBackStackAllowed) {
            val outAnimation = Slide(Gravity.END)
            outAnimation.interpolator = DecelerateInterpolator()

            val inAnimation = Slide(Gravity.END)
            inAnimation.interpolator = AccelerateInterpolator()

            layout.enterTransition = outAnimation
            layout.returnTransition = inAnimation

            val translation = Slide(Gravity.START)
            translation.interpolator = DecelerateInterpolator()

            layout.exitTransition = translation

            // The null tag means the layout can't be found later with findFragmentByTag.
            transaction.replace(containerId, layout, null)

            transaction.addToBackStack(FeatureKeys.keyOf(layout))
        }
        transaction.commit()

        Logger.info(AppContext.getResolver().logger(), "Feature push: ${FeatureKeys.keyOf(layout)}")
    }

    /**
     * Presents [listFeature] through the root navigation controller, waiting for an attach event
     * on its child manager while the root fragment is not ready.
     */
    fun presentWhenVisible(listFeature: Fragment) {
        // Unless this value is a NavigationController, the call does nothing.
        val mapRoot = FeatureFlags.rootNavigation.get()

        if (mapRoot is NavigationController<*>) {

            val mapFragment = mapRoot as? Fragment

            // A root that is not a Fragment also lands in the waiting branch, because the safe
            // cast gives null.
            if (mapFragment?.isAdded == true) {
                presentOnRoot(listFeature, this, mapRoot)
            } else {
                val observer = attachListener {
                    presentOnRoot(listFeature, this@NavigationController, mapRoot)
                }

                mapRoot.childManager.addFragmentOnAttachListener(observer)
            }
        }
    }
}

/**
 * Present [featureFragment] inside its own [FeatureFragment] container on [controller].
 */
fun presentWithBackStack(featureFragment: Fragment, controller: NavigationController<*>) {

    // addLayout is called on this container later, so it must itself be one of these controllers.
    val container = FeatureFragment()

    // Removes itself once the container is attached and then shows the feature inside it.
    lateinit var listener: FragmentOnAttachListener
    // The identity check leaves the listener registered through attach events for other fragments,
    // and it removes itself only for this container.
    listener = FragmentOnAttachListener { _, attached ->
        if (attached === container) {
            controller.rootManager.removeFragmentOnAttachListener(listener)
            container.addLayout(featureFragment)
        }
    }

    val fragmentManager = controller.rootManager
    val finalContainerId = controller.containerId
    val featureKey = FeatureKeys.keyOf(featureFragment)

    val transaction = fragmentManager.beginTransaction()
    if (transaction.isAddToBackStackAllowed) {
        val outAnimation = Slide(Gravity.BOTTOM)
        outAnimation.interpolator = DecelerateInterpolator()

        val inAnimation = Slide(Gravity.BOTTOM)
        inAnimation.interpolator = AccelerateInterpolator()

        container.enterTransition = outAnimation
        container.returnTransition = inAnimation

        val fade = Fade(Fade.OUT)
        fade.interpolator = DecelerateInterpolator()

        container.exitTransition = fade

        // The tag is the feature's key, while the back stack entry below is named with the
        // container's key.
        transaction.replace(finalContainerId, container, featureKey)

        transaction.addToBackStack(FeatureKeys.keyOf(container))
    }
    transaction.commit()

    Logger.info(AppContext.getResolver().logger(), "Feature present: ${FeatureKeys.keyOf(container)}")

    // The container attaches to the root manager once the transaction runs, and that manager tells
    // its listeners.
    fragmentManager.addFragmentOnAttachListener(listener)
}

/**
 * Shows [child] on [rootNavigationFragment] if its root manager already holds fragments,
 * otherwise retries when the next attach event arrives.
 */
fun presentOnRoot(child: Fragment, root: NavigationController<*>, rootNavigationFragment: NavigationController<*>) {

    // The root argument is only passed on to the retry. The check repeats on each attach event to
    // the root manager until that manager holds a fragment.
    if (rootNavigationFragment.rootManager.fragments.isNotEmpty()) {
        presentWithBackStack(child, rootNavigationFragment)
    } else {
        val observer = attachListener {
            presentOnRoot(child, root, rootNavigationFragment)
        }

        rootNavigationFragment.rootManager.addFragmentOnAttachListener(observer)
    }
}
