/*
 * Serializable condition parameter that carries the analytics screen name for event passes;
 * serializer() exposes the generated serializer to ConditionParameter callers.
 */
package com.allevan.thuzi.eventpass.initializer

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class EventPassData(
    val analytics: Analytics
) : ConditionParameter<EventPassData> {
    override fun serializer(): KSerializer<EventPassData> = Companion.serializer()

    @Serializable
    data class Analytics(
        val screenName: String
    )
}
