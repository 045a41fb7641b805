package di

import resolution.Provider

/** The provider's instance, as the caller's type. */
@Suppress("UNCHECKED_CAST")
fun <T> Provider<*>.resolve(): T = get() as T
