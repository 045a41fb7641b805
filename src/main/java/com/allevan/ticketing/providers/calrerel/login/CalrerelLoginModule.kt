/*
 * Registers what the Calrerel login needs in the feature container: the feature under its key, the
 * login view model, the ShowclixLoginService and the magic-link command. The service and the
 * command each build their ShowclixSettings from the store of the current project's storage. Only
 * the view model takes a binding parameter.
 */
package com.allevan.ticketing.providers.calrerel.login

import androidx.lifecycle.ViewModel
import app.commands.Command
import binding.BindingKind
import calrerel.login.CalrerelLoginViewModel
import calrerel.repository.CalrerelMemberRepository
import http.HttpClient
import kotlinx.coroutines.CoroutineScope
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import service.ShowclixLoginService
import settings.showclixSettings
import storage.projectStorage
import support.FeatureBindings

/** The Calrerel magic-link login: its feature, its view model (params: the API's URL), the login service and the magic-link command. */
class CalrerelLoginModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        FeatureBindings.bindFeature(registrar, CalrerelLoginFeature.KEY) { _, _ -> CalrerelLoginFeature() }
        // The first binding param is cast to String as the API's URL. A call with no params fails
        // on the index, and a param of another type throws ClassCastException.
        registrar.bind(ViewModel::class, BindingKind.PROVIDER, CalrerelLoginViewModel::class.java) { resolver, params ->
            CalrerelLoginViewModel(CalrerelMemberRepository(params.values[0] as String, resolver.get(), resolver.get()), projectStorage(resolver))
        }
        // Bound under Unit, so ShowclixLoginService has one unkeyed binding here.
        registrar.bind(ShowclixLoginService::class, BindingKind.PROVIDER, Unit) { resolver, _ ->
            CalrerelLoginService(showclixSettings(projectStorage(resolver).store))
        }
        registrar.bind(Command::class, BindingKind.PROVIDER, CalrerelLoginMagicLinkCommand.commandKey) { resolver, _ ->
            CalrerelLoginMagicLinkCommand(
                resolver.get(),
                showclixSettings(projectStorage(resolver).store),
                resolver.get(),
                resolver.get<CoroutineScope>(),
            )
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
