package environment

import app.io.AppContext

/** The started container, under the name the activity detail reads it by. */
fun currentEnvironment() = AppContext.getResolver()
