/*
 * Registers the app's shared services with the container, each bound as SINGLETON with a factory
 * that takes what it needs (Context, Json, ContentManager) from the resolver it is given.
 * Content-related services build on one another: LocalizedStringResolver reads through
 * ContentManager, which decodes with the Json bound here.
 */
package com.allevan.app

import android.content.Context
import binding.BindingKind
import core.content.ContentManager
import deeplink.DeepLinkHandler
import http.HttpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import storage.LocalStorage
import timezone.TimezoneProvider

/** The app's core bindings: the JSON format, the app's background scope, the content manager and the content's texts. */
class AppModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // ignoreUnknownKeys lets content carry fields the models lack, and allowStructuredMapKeys
        // allows maps whose keys are not primitives.
        registrar.bind(Json::class, BindingKind.SINGLETON, Unit) { _, _ -> Json { ignoreUnknownKeys = true; allowStructuredMapKeys = true } }
        // SupervisorJob keeps one failing child from cancelling the other jobs launched in this
        // scope, and Dispatchers.IO runs them off the main thread.
        registrar.bind(CoroutineScope::class, BindingKind.SINGLETON, Unit) { _, _ -> CoroutineScope(SupervisorJob() + Dispatchers.IO) }
        registrar.bind(ContentManager::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ContentManager(resolver.get<Context>(), resolver.get<Json>())
        }
        registrar.bind(LocalizedStringResolver::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            LocalizedStringResolver(resolver.get<ContentManager>())
        }
        registrar.bind(TimezoneProvider::class, BindingKind.SINGLETON, Unit) { _, _ -> TimezoneProvider() }
        registrar.bind(LocalStorage::class, BindingKind.SINGLETON, Unit) { resolver, _ -> LocalStorage(resolver.get<Context>()) }
        registrar.bind(HttpClient::class, BindingKind.SINGLETON, Unit) { _, _ -> HttpClient() }
        // The handler receives the resolver itself, so it looks up what it opens at the time it
        // opens a link.
        registrar.bind(DeepLinkHandler::class, BindingKind.SINGLETON, Unit) { resolver, _ -> DeepLinkHandler(resolver) }
    }

    /**
     * Nothing needs to run once the container is built.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
