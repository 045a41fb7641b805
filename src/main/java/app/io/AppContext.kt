/*
 * Keeps the resolver from the last start call and hands it out through getResolver, which fails
 * with IllegalStateException before any start.
 */
package app.io

import android.content.Context
import binding.BindingKind
import logging.Logger
import modules.FeatureModule
import org.koin.dsl.koinApplication
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** Holds the started container. */
object AppContext {
    private var started: FeatureResolver? = null

    /** Starts one Koin container with the bindings of [root] and its modules, and the app's [context]. */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context, root: FeatureModule, logger: Logger = Logger()): FeatureResolver {
        val koin = koinApplication().koin
        val resolver = FeatureResolver(koin, logger)
        val registrar = FeatureRegistrar(resolver)
        // Context is bound first so that the modules registered below can depend on it.
        registrar.bind(Context::class, BindingKind.SINGLETON, Unit) { _, _ -> context }
        registrar.register(root)
        koin.loadModules(listOf(registrar.module))
        // The resolver is stored before the bindResolver hooks run, so those hooks can already use
        // getResolver.
        started = resolver
        // Module hooks run only after every binding is loaded, in the registrar's module order.
        registrar.modules.forEach { it.bindResolver(resolver) }
        return resolver
    }

    @JvmStatic
    fun getResolver(): FeatureResolver = started ?: error("The container has not started")
}
