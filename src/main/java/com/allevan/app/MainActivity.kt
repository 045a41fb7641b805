package com.allevan.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.io.AppContext
import com.allevan.egx.R
import com.allevan.interfacekit.navigation.route.Route
import core.content.ContentManager
import deeplink.DeepLinkHandler
import flags.FeatureFlags
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import navigation.FeatureNavigator
import navigation.NavigationFragment
import navigation.NavigationResolver
import navigation.Navigator

/**
 * Shows the current content's home layout in the root navigation fragment, or the route serialized
 * in the "onTap" extra instead.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
        val resolver = AppContext.getResolver()
        val manager = resolver.get<ContentManager>()
        if (savedInstanceState != null) return

        val root = NavigationFragment()
        FeatureFlags.rootNavigation.set(root)
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, root).commitNow()
        // A deep link (the intent's data) is opened once the start layout is shown.
        intent.data?.let { link -> lifecycleScope.launch { resolver.get<DeepLinkHandler>().open(root, link.toString()) } }
        val onTap = intent.getStringExtra(ON_TAP)?.let { resolver.get<Json>().decodeFromString(Route.serializer(), it) }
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
