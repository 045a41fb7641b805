package com.allevan.interfacekit.navigation.feature.info

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** A layout of the content: the feature that shows it and the params that feature decodes. */
@Serializable
data class FeatureInfo(
    val key: FeatureKey,
    val data: JsonElement = JsonObject(emptyMap()),
    val options: JsonElement? = null,
)
