package dependencies

import app.io.AppContext

/** The instance the started container binds for [T]. */
inline fun <reified T : Any> get(): T = AppContext.getResolver().get<T>()

/** The instance the started container binds for [T], resolved on first use. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { get<T>() }
