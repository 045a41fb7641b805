package servicelocator

import app.io.AppContext

/** The started container, under the name the activity condition reads it by. */
fun container() = AppContext.getResolver()
