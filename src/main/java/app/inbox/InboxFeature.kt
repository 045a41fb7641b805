/*
 * Makes the inbox a feature and binds it together with the service that handles notification
 * actions. decodeParams reads InboxLayoutData with the resolved Json, and createFragment expects
 * exactly that object back, adding its redirection hash before it builds the fragment.
 */
package app.inbox

import actions.ActionHandlerService
import android.content.Context
import androidx.fragment.app.Fragment
import binding.BindingKind
import com.allevan.interfacekit.inbox.InboxLayoutData
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import dependencies.get
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import support.FeatureBindings

/** Feature "InterfaceKit.Inbox": decodes an InboxLayoutData and shows it in an InboxFragment. */
class InboxFeature : Feature() {
    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(InboxLayoutData.serializer(), params)

    override fun createFragment(params: Any): Fragment =
        InboxFragment((params as InboxLayoutData).copy(redirectionHash = redirectionHash(params)))

    /** One inbox per analytics screen name. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as InboxLayoutData).analytics.screenName)

    companion object {
        val KEY = FeatureKey("InterfaceKit.Inbox")
    }
}

/** The inbox's bindings: its feature, the local storage that keeps its notifications and the handler of their taps. */
class InboxModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        FeatureBindings.bindFeature(registrar, InboxFeature.KEY) { _, _ -> InboxFeature() }
        // The action handler gets two dependencies, resolved by the types its constructor
        // declares, plus the resolver's logger.
        registrar.bind(ActionHandlerService::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ActionHandlerService(resolver.get(), resolver.get(), resolver.logger)
        }
    }

    /**
     * No work is needed once the container is built.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
