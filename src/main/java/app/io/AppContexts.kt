package app.io

import resolution.FeatureResolver

/** The started container. */
val appContext: FeatureResolver get() = AppContext.getResolver()
