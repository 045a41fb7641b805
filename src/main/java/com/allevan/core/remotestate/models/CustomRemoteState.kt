/*
 * Holds mutable string-keyed maps of JSON values, grouped under outer string keys, encoded through
 * a custom serializer.
 */
package com.allevan.core.remotestate.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import serializers.CustomRemoteStateSerializer

@Serializable(with = CustomRemoteStateSerializer::class)
class CustomRemoteState(
    val states: MutableMap<String, MutableMap<String, JsonElement>> = mutableMapOf(),
)
