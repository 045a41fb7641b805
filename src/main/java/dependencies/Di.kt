package dependencies

import app.io.AppContext
import resolution.FeatureResolver

/** The started container. */
fun di(): FeatureResolver = AppContext.getResolver()
