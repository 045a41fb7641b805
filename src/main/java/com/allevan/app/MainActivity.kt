/*
 * Shows the app's navigation root. onCreate records the content in use, subscribes to later
 * content, and on a fresh start builds the first root. Each show call replaces the container with
 * a new NavigationFragment, publishes it in FeatureFlags.rootNavigation and adds one layout to it.
 * That layout is the pushed route's feature or the resolved home layout.
 */
package com.allevan.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.io.AppContext
import com.allevan.core.content.manager.Content
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import core.content.ContentManager
import deeplink.DeepLinkHandler
import dialog.DialogViewModel
import dialog.showIn
import flags.FeatureFlags
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import navigation.FeatureNavigator
import navigation.NavigationFragment
import navigation.NavigationResolver
import navigation.Navigator

/**
 * Shows the current content's home layout in the root navigation fragment, or the route serialized
 * in the "onTap" extra instead. Content applied later (a project switch) shows its home in a new root.
 */
class MainActivity : AppCompatActivity() {
    /**
     * The content whose home is on screen. It is compared by identity, so an equal but newly
     * applied instance still counts as new.
     */
    private var shown: Content? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        val resolver = AppContext.getResolver()
        val manager = resolver.get<ContentManager>()
        // This is recorded before collecting, so the value the collector receives first, the same
        // instance, does not rebuild the root.
        shown = manager.applied.value
        resolver.get<DialogViewModel>().showIn(this)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collects only while the activity is started. A different non-null content
                // rebuilds the root with its home and drops any tapped route.
                manager.applied.collect { if (it != null && it !== shown) show(null) }
            }
        }
        // After a restore, the fragment manager brings back the existing fragments, so neither the
        // root nor the deep link is handled again.
        if (savedInstanceState != null) return
        // The extra holds a Route as JSON. When it is absent, the home layout is shown.
        show(intent.getStringExtra(ON_TAP)?.let { resolver.get<Json>().decodeFromString(Route.serializer(), it) })
        // A deep link (the intent's data) is opened once the start layout is shown.
        val root = FeatureFlags.rootNavigation.get() as NavigationFragment
        // The link is passed as a string to the root that show has just published.
        intent.data?.let { link -> lifecycleScope.launch { resolver.get<DeepLinkHandler>().open(root, link.toString()) } }
    }

    /**
     * commitNow attaches the new root at once, so addLayout below works on an added fragment.
     */
    private fun show(onTap: Route?) {
        val resolver = AppContext.getResolver()
        val manager = resolver.get<ContentManager>()
        shown = manager.applied.value
        val root = NavigationFragment()
        FeatureFlags.rootNavigation.set(root)
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, root).setPrimaryNavigationFragment(root).commitNow()
        // Route.Push shows its feature as is. Without a route, the core recipe's homeLayout name
        // is resolved. A null result leaves the new root empty.
        val layout = when (onTap) {
            is Route.Push -> onTap.feature
            null -> resolver.get<NavigationResolver>().resolve(manager.coreConfiguration()?.homeLayout, null)
        } ?: return
        root.addLayout((resolver.get<Navigator>() as FeatureNavigator).fragmentFor(layout))
    }

    companion object {
        const val ON_TAP = "onTap"
    }
}
