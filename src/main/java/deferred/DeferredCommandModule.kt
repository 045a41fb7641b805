/*
 * Binds one ConcreteDeferredCommandService for the whole app and builds it as soon as the resolver
 * is bound. The service takes every bound DeferredCommand, a logger, a source of the root
 * navigation fragment, the process lifecycle, the app's scope and the IO dispatcher.
 */
package deferred

import androidx.fragment.app.Fragment
import androidx.lifecycle.ProcessLifecycleOwner
import binding.BindingKind
import com.allevan.core.deferredcommand.ConcreteDeferredCommandService
import flags.FeatureFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver
import sources.SourceFactory

/** Binds the deferred command service, started with the app: it runs the kept states of the bound DeferredCommands when the app resumes. */
class DeferredCommandModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // The DeferredCommands are collected into a new list once, when the singleton is built.
        registrar.bind(DeferredCommandService::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ConcreteDeferredCommandService(
                ArrayList(resolver.koin.getAll<DeferredCommand>()),
                resolver.get(),
                resolver.logger,
                SourceFactory { FeatureFlags.rootNavigation.get() as? Fragment },
                ProcessLifecycleOwner.get(),
                resolver.get<CoroutineScope>(),
                Dispatchers.IO,
            )
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {
        // Resolving here builds the singleton at startup rather than on first use.
        resolver.get<DeferredCommandService>()
    }
}
