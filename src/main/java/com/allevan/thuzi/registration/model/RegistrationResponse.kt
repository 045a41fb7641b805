/*
 * Pairs a type string with a raw JsonElement payload, whose shape stays unfixed at decode time,
 * and exposes the generated serializer through ConditionParameter.
 */
package com.allevan.thuzi.registration.model

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal data class RegistrationResponse(
    val type: String,
    val data: JsonElement
) : ConditionParameter<RegistrationResponse> {

    override fun serializer(): KSerializer<RegistrationResponse> = Companion.serializer()
}
