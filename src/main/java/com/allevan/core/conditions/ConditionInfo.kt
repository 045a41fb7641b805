/*
 * Gives the serialized form of a condition reference. params defaults to an empty JSON object when
 * the content omits it.
 */
package com.allevan.core.conditions

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/** A condition as the content names it: the key it is bound under and its params. */
@Serializable
data class ConditionInfo(val key: Key, val params: JsonElement = JsonObject(emptyMap())) {
    /** The name a condition is bound under, such as "Event.IsInMySchedule". */
    @Serializable
    data class Key(val name: String) {
        /**
         * Prints as the bare name, such as "Event.IsInMySchedule", rather than the data-class
         * form.
         */
        override fun toString() = name
    }
}
