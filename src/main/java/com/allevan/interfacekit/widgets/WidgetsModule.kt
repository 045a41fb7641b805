/*
 * Registers what widgets need with the feature registrar: one WidgetCollectionConfiguration, each
 * widget provider under its own key, and a factory for each counter key. The counters are PROVIDER
 * bindings whose factories read the params a resolve is given, so each counter is built from its
 * widget's params. Each counter also takes its favourites manager from the resolver when it is
 * made.
 */
package com.allevan.interfacekit.widgets

import binding.BindingKind
import com.allevan.event.activity.ActivitiesModule
import com.allevan.event.activity.MyActivitiesCounter
import com.allevan.event.performers.MyPerformersCounter
import com.allevan.event.performers.PerformersModule
import com.allevan.interfacekit.counter.Counter
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.maps.common.MyLocationsCounter
import kotlinx.serialization.json.JsonElement
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import widgets.CardAdWidgetProvider
import widgets.FullWidthImageWidgetProvider
import widgets.TextWidgetProvider
import widgets.TitleCounterWidgetProvider
import widgets.TitleSubtitleWidgetProvider
import widgets.WidgetProvider

/** The widgets' bindings: the collections' configuration, each widget provider and each counter under its key. */
class WidgetsModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(WidgetCollectionConfiguration::class, BindingKind.SINGLETON, Unit) { resolver, _ -> WidgetCollectionConfiguration(resolver) }
        // A new widget kind is added by listing its provider here. The key each provider carries
        // is what WidgetCollectionConfiguration resolves with a widget's decoded key.
        val providers = listOf(TextWidgetProvider(), TitleSubtitleWidgetProvider(), TitleCounterWidgetProvider(), CardAdWidgetProvider(), FullWidthImageWidgetProvider())
        // The factory ignores the resolver and the params and returns the instance made above, so
        // one provider object serves every widget of its kind.
        providers.forEach { provider -> registrar.bind(WidgetProvider::class, BindingKind.SINGLETON, provider.key) { _, _ -> provider } }
        // A counter is given the params the widget names it with.
        registrar.bind(Counter::class, BindingKind.PROVIDER, MyPerformersCounter.KEY) { resolver, params ->
            @Suppress("UNCHECKED_CAST")
            val favorites = resolver.resolve(FavoritesManager::class, PerformersModule.MY_PERFORMERS) as FavoritesManager<String>
            // TitleCounterWidgetLayout wraps the counter's params in FeatureParams.
            // params.values.single() throws unless exactly one value is held, and that value is
            // then cast to JsonElement.
            MyPerformersCounter(params.values.single() as JsonElement, resolver.get(), favorites)
        }
        registrar.bind(Counter::class, BindingKind.PROVIDER, MyActivitiesCounter.KEY) { resolver, params ->
            @Suppress("UNCHECKED_CAST")
            val favorites = resolver.resolve(FavoritesManager::class, ActivitiesModule.MY_ACTIVITIES) as FavoritesManager<Long>
            // This works like the performers counter, but the activities favourites are keyed by
            // Long ids.
            MyActivitiesCounter(params.values.single() as JsonElement, resolver.get(), favorites)
        }
        // Unlike the two above, the favourites manager is looked up by type alone, not under a
        // key.
        registrar.bind(Counter::class, BindingKind.PROVIDER, MyLocationsCounter.KEY) { resolver, params ->
            MyLocationsCounter(params.values.single() as JsonElement, resolver.get(), resolver.get<favorites.FavoritesManager>())
        }
    }

    /**
     * Nothing is done here: every binding above does its lookups when it is resolved.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
