/*
 * Registers the two Thuzi conditions in the feature container, each under its own condition key. A
 * condition the content names by that key therefore resolves to an instance built on the storage
 * of the current project.
 */
package com.allevan.thuzi.conditions

import binding.BindingKind
import com.allevan.thuzi.registration.ThuziRegisteredCondition
import condition.Condition
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import storage.projectStorage

/** Binds the Thuzi conditions under their keys, on the current project's local storage. */
class ThuziConditionsModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // projectStorage(resolver) is read inside the lambda, so the storage is the one current
        // when the binding is resolved, not when the module registers.
        registrar.bind(Condition::class, BindingKind.PROVIDER, VirtualAccessCardCondition.KEY) { resolver, _ ->
            VirtualAccessCardCondition(projectStorage(resolver))
        }
        registrar.bind(Condition::class, BindingKind.PROVIDER, ThuziRegisteredCondition.KEY) { resolver, _ ->
            ThuziRegisteredCondition(projectStorage(resolver))
        }
    }

    /**
     * Nothing needs resolving at startup, unlike DeferredCommandModule, which builds its service
     * here.
     */
    override fun bindResolver(resolver: FeatureResolver) {}
}
