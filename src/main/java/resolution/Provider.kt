/*
 * Defers a lookup: each get hands the stored type and qualifier, with its arguments wrapped in
 * FeatureParams, to the resolver, throws the exception of a failed Result, and casts the instance
 * to T.
 */
package resolution

import registration.FeatureParams
import result.unwrap
import kotlin.reflect.KClass

/** Resolves a binding of the container when asked, not when it is made. */
class Provider<T>(private val type: KClass<*>, private val resolver: FeatureResolver, private val qualifier: Any) {
    /**
     * The cast to T is erased, so a wrong type fails only where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun get(vararg params: Any?): T = resolver.get(type, qualifier, FeatureParams(*params)).unwrap() as T

    companion object {
        /** [provider]'s instance for [params], as Java callers ask for it. */
        @JvmStatic
        fun <T> get(provider: Provider<T>, params: Array<Any?>): T = provider.get(*params)
    }
}
