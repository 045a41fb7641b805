/*
 * Wraps a Koin instance behind lookups by type, qualifier and FeatureParams. The core resolve
 * catches any lookup failure into a Result instead of throwing, and the typed helpers unwrap it.
 * qualifierOf maps Unit or null to Koin's default and any other value to a name taken from its
 * toString.
 */
package resolution

import logging.Logger
import org.koin.core.Koin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named
import registration.FeatureParams
import result.unwrap
import kotlin.reflect.KClass

/**
 * Resolves the bindings of the started container. A resolution gives its outcome (the instance, or
 * the failure) as a kotlin.Result; unwrap() gives the instance or throws.
 */
class FeatureResolver(val koin: Koin, val logger: Logger) {

    fun logger(): Logger = logger

    /**
     * Returns the Result itself, typed as Any rather than the instance; callers unwrap it.
     */
    fun get(type: KClass<*>, qualifier: Any?, params: FeatureParams): Any = resolve(type, qualifier, params)

    /**
     * Passes Unit as the qualifier, so only the default binding is found.
     */
    inline fun <reified T : Any> get(): T = get(T::class, Unit, FeatureParams()).unwrap() as T

    /** The default binding for [T], given Koin [parameters], as `get<T> { parametersOf(...) }`. */
    inline fun <reified T : Any> get(noinline parameters: ParametersDefinition): T = koin.get(T::class, null, parameters)

    /** The instance bound under [qualifier]; throws when there is none. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(type: KClass<T>, qualifier: Any? = Unit): T = resolve(type, qualifier, FeatureParams()).unwrap() as T

    /**
     * runCatching also catches exceptions thrown by the binding's own definition, so a failing
     * constructor comes back as a failed Result.
     */
    fun resolve(type: KClass<*>, qualifier: Any?, params: FeatureParams): Any =
        runCatching { koin.get<Any>(type, qualifierOf(qualifier)) { parametersOf(*params.values) } }

    /**
     * E.g. qualifier 42 becomes named("42"), and a class object becomes a name made from its
     * toString.
     */
    companion object {
        /** Unit (or null) is the default binding; any other value names one. */
        fun qualifierOf(qualifier: Any?): Qualifier? =
            if (qualifier == null || qualifier == Unit) null else named(qualifier.toString())
    }
}
