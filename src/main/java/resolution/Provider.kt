package resolution

import registration.FeatureParams
import result.unwrap
import kotlin.reflect.KClass

/** Resolves a binding of the container when asked, not when it is made. */
class Provider<T>(private val type: KClass<*>, private val resolver: FeatureResolver, private val qualifier: Any) {
    @Suppress("UNCHECKED_CAST")
    fun get(): T = resolver.get(type, qualifier, FeatureParams()).unwrap() as T
}
