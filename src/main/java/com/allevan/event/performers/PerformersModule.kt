/*
 * Registers the performers bindings with the container. The two layout keys are mapped to their
 * list and detail features. The favourites manager and the repository are bound as singletons, and
 * the view models and factories as providers. Both view models get their favourites through
 * favorites(), which resolves by the same MY_PERFORMERS qualifier that the manager is bound under.
 */
package com.allevan.event.performers

import android.content.Context
import app.eventdb.EventDatabaseSource
import binding.BindingKind
import com.allevan.event.performers.viewmodel.ZalriNoViewModel
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringHandler
import event.performers.tags.TagsViewModel
import kotlinx.serialization.builtins.serializer
import listui.ViewModelFactory
import localization.locale
import lorbelor.PerformerFeature
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import result.unwrap
import support.FeatureBindings
import timezone.TimezoneProvider
import viewmodel.PerformerViewModelFactory
import zalrino.PerformersFeature

/** The performers' bindings: the list and detail features, their view models, the repository and the favourite performers. */
class PerformersModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        FeatureBindings.bindFeature(registrar, ZalriNoLayoutData.KEY) { _, _ -> PerformersFeature() }
        FeatureBindings.bindFeature(registrar, LorbeLorLayoutData.KEY) { _, _ -> PerformerFeature() }
        // MY_PERFORMERS serves both as the binding's qualifier and as the name handed to the
        // manager. Its ids are serialized as strings.
        registrar.bind(FavoritesManager::class, BindingKind.SINGLETON, MY_PERFORMERS) { resolver, _ ->
            FavoritesManager(resolver.get<Context>(), MY_PERFORMERS, String.serializer())
        }
        // Built on the event database source, which the container must already provide.
        registrar.bind(PerformersRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> PerformersRepository(resolver.get<EventDatabaseSource>()) }
        registrar.bind(ViewModelFactory::class, BindingKind.PROVIDER, Unit) { resolver, params -> ViewModelFactory(resolver, params) }
        registrar.bind(PerformerViewModelFactory::class, BindingKind.PROVIDER, Unit) { resolver, _ -> PerformerViewModelFactory(resolver) }
        // Given the list's starting mode and each mode's filters.
        registrar.bind(ZalriNoViewModel::class, BindingKind.PROVIDER, Unit) { resolver, params ->
            ZalriNoViewModel(
                resolver.get(),
                resolver.get(FilteringHandler::class, Unit, params).unwrap() as FilteringHandler,
                resolver.get(),
                favorites(resolver),
                resolver.locale,
            )
        }
        // The zone id is read once, when the view model is created.
        registrar.bind(TagsViewModel::class, BindingKind.PROVIDER, Unit) { resolver, _ ->
            TagsViewModel(resolver.get(), favorites(resolver), resolver.get(), resolver.get<TimezoneProvider>().zoneId)
        }
    }

    /**
     * Nothing is set up after binding.
     */
    override fun bindResolver(resolver: FeatureResolver) {}

    companion object {
        /** The qualifier of the favourite performers' ids. */
        const val MY_PERFORMERS = "myPerformers"

        /**
         * The unchecked cast holds only while the MY_PERFORMERS binding above builds its manager
         * with String.serializer().
         */
        @Suppress("UNCHECKED_CAST")
        private fun favorites(resolver: FeatureResolver) = resolver.resolve(FavoritesManager::class, MY_PERFORMERS) as FavoritesManager<String>
    }
}
