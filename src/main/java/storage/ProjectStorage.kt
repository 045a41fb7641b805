package storage

import core.content.ContentManager
import resolution.FeatureResolver

/** The local storage of the current content's project. */
fun projectStorage(resolver: FeatureResolver): LocalStorage =
    resolver.get<LocalStorage>().forKey(resolver.get<ContentManager>().currentContent()?.project.orEmpty())
