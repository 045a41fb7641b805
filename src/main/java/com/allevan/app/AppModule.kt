package com.allevan.app

import android.content.Context
import binding.BindingKind
import core.content.ContentManager
import kotlinx.serialization.json.Json
import localization.LocalizedStringResolver
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** The app's core bindings: the JSON format, the content manager and the content's texts. */
class AppModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(Json::class, BindingKind.SINGLETON, Unit) { _, _ -> Json { ignoreUnknownKeys = true } }
        registrar.bind(ContentManager::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ContentManager(resolver.get<Context>(), resolver.get<Json>())
        }
        registrar.bind(LocalizedStringResolver::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            LocalizedStringResolver(resolver.get<ContentManager>())
        }
        registrar.bind(timezone.TimezoneProvider::class, BindingKind.SINGLETON, Unit) { _, _ -> timezone.TimezoneProvider() }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
