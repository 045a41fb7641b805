/*
 * Carries an optional filtering predicate as a serializable condition parameter, which decodes to
 * null when the JSON omits predicate.
 */
package com.allevan.maps.common

import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.serialization.Serializable
import condition.ConditionParameter

@Serializable
data class MyLocationsCounterParams(
    val predicate: FilteringPredicate? = null,
) : ConditionParameter<MyLocationsCounterParams> {
    override fun serializer() = MyLocationsCounterParams.serializer()
}
