package injection

import app.io.AppContext

/** The started container, under the name the activities list reads it by. */
fun getContainer() = AppContext.getResolver()
