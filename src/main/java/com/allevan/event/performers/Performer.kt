/*
 * Describes a performer by id and name, with optional subtitle, description and order, and photo
 * and tag lists that default to empty, and serializes itself as a ConditionParameter.
 */
package com.allevan.event.performers

import condition.ConditionParameter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class Performer(
    val id: String,
    val name: String,
    val subtitle: String? = null,
    val description: String? = null,
    val order: Int? = null,
    val photos: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
) : ConditionParameter<Performer> {
    override fun serializer(): KSerializer<Performer> = Companion.serializer()
}
