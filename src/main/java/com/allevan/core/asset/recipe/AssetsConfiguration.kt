/*
 * Serializable list of assets with placeholder image names and a project, exposed as a
 * ConditionParameter through its generated serializer.
 */
package com.allevan.core.asset.recipe

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class AssetsConfiguration(
    val assets: List<Asset> = emptyList(),
    val imagePlaceholderName: String,
    val customImagePlaceholderName: String = imagePlaceholderName,
    val project: String,
): ConditionParameter<AssetsConfiguration> {
    override fun serializer(): KSerializer<AssetsConfiguration> = Companion.serializer()
}
