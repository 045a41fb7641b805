/*
 * Serializable condition parameter that pairs the Analytics type used by EventPassData with a
 * RedirectionHash; serializer() returns its generated serializer for ConditionParameter callers.
 */
package com.allevan.thuzi.eventpass.initializer

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class EventPassLayoutData(
    val analytics: EventPassData.Analytics,
    val redirectionHash: RedirectionHash
) : ConditionParameter<EventPassLayoutData> {
    override fun serializer(): KSerializer<EventPassLayoutData> = Companion.serializer()
}
