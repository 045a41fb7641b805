/*
 * Translates module bindings into Koin definitions. register records each module and lets it call
 * bind. bind wraps the definition in a BeanDefinition on the root scope and indexes it in one
 * shared Module. The registrar never loads that module into Koin itself.
 */
package registry

import binding.BindingKind
import modules.FeatureModule
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import registration.FeatureParams
import resolution.FeatureResolver
import kotlin.reflect.KClass

/** Collects the modules' bindings as declarations of one Koin module. */
class FeatureRegistrar(private val resolver: FeatureResolver) {
    val module = Module()
    val modules = mutableListOf<FeatureModule>()

    fun register(featureModule: FeatureModule) {
        // The module is recorded before its bindings are declared.
        modules += featureModule
        featureModule.register(this)
    }

    @OptIn(KoinInternalApi::class)
    fun bind(type: KClass<*>, kind: BindingKind, qualifier: Any, definition: (FeatureResolver, FeatureParams) -> Any?) {
        // Koin's parameters are repacked into FeatureParams, so a definition sees the values
        // FeatureResolver passed in its params.
        val bean = BeanDefinition<Any?>(
            resolver.koin.scopeRegistry.rootScope.scopeQualifier,
            type,
            FeatureResolver.qualifierOf(qualifier),
            { parameters -> definition(resolver, FeatureParams(*parameters.values.toTypedArray())) },
            if (kind == BindingKind.SINGLETON) Kind.Singleton else Kind.Factory,
            emptyList(),
        )
        // Indexed under the primary type and qualifier only, because the definition declares no
        // secondary types.
        module.indexPrimaryType(if (kind == BindingKind.SINGLETON) SingleInstanceFactory(bean) else FactoryInstanceFactory(bean))
    }
}
