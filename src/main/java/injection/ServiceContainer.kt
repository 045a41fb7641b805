package injection

import app.io.AppContext

/** The started container. */
fun serviceContainer() = AppContext.getResolver()
