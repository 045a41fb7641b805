package injection

import app.io.AppContext
import resolution.FeatureResolver

/** The started container. */
fun koin(): FeatureResolver = AppContext.getResolver()
