/*
 * Defers a resolver lookup until value is first read, then keeps the instance.
 */
package resolution

import registration.FeatureParams
import result.unwrap
import kotlin.reflect.KClass

/** The binding of [type] under [qualifier], resolved on first use. */
class LazyDependency<T>(type: KClass<*>, resolver: FeatureResolver, qualifier: Any) : Lazy<T> {
    /**
     * lazy's default synchronized mode resolves once under concurrent first reads; a failed
     * resolution throws and is tried again on the next read.
     */
    private val instance = lazy {
        @Suppress("UNCHECKED_CAST")
        resolver.get(type, qualifier, FeatureParams()).unwrap() as T
    }

    override val value: T get() = instance.value

    override fun isInitialized() = instance.isInitialized()
}
