/*
 * Holds an optional FilteringPredicate, null by default, as a serializable ConditionParameter
 * whose serializer() returns this class's own kotlinx serializer.
 */
package com.allevan.event.performers

import condition.ConditionParameter

import com.allevan.interfacekit.filtering.FilteringPredicate

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class MyPerformersCounterParams(
    val predicate: FilteringPredicate? = null
) : ConditionParameter<MyPerformersCounterParams> {
    override fun serializer(): KSerializer<MyPerformersCounterParams> = Companion.serializer()
}
