/*
 * Holds the locations search's serializable params; serializer() gives the generated serializer
 * for the condition interface.
 */
package maps.search

import condition.ConditionParameter
import kotlinx.serialization.Serializable

/** The params of the locations search: its field's placeholder (a translation key). */
@Serializable
data class LocationSearchData(val placeholder: String) : ConditionParameter<LocationSearchData> {
    override fun serializer() = Companion.serializer()
}
