package com.allevan.event.activity

import com.allevan.interfacekit.filtering.FilteringPredicate
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Params for the My Activities counter.
 *
 * @property predicate The optional filtering predicate
 */
@Serializable
public data class MyActivitiesCounterParams(
    val predicate: FilteringPredicate? = null,
) : ConditionParameter<MyActivitiesCounterParams> {

    /**
     * Returns the generated serializer; a missing predicate decodes to null, and a null predicate
     * applies no filter.
     */
    override fun serializer(): KSerializer<MyActivitiesCounterParams> = Companion.serializer()
}
