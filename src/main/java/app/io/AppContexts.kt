package app.io

import resolution.FeatureResolver

/** The started container, under the name the screens use for it. */
val appContext: FeatureResolver get() = AppContext.getResolver()
