package injection

import app.io.AppContext
import resolution.FeatureResolver

/** The started container, as the performers list reaches it. */
fun koin(): FeatureResolver = AppContext.getResolver()
