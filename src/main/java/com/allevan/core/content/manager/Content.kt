package com.allevan.core.content.manager

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A project's content: its recipes (by recipe name), its translations (language -> key -> text)
 * its layouts (name -> the feature that shows it and its params) and its event data.
 */
@Serializable
data class Content(
    val project: String,
    val recipes: Map<String, JsonElement> = emptyMap(),
    val translations: Map<String, Map<String, String>> = emptyMap(),
    val layouts: Map<String, FeatureInfo> = emptyMap(),
    val event: JsonElement? = null,
)
