package environment

import app.io.AppContext

/** The started container, under the name the Thuzi conditions use. */
fun currentScope() = AppContext.getResolver()
