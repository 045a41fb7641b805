/*
 * Decides whether a given location id is in an observable set of saved ids. A caller first turns
 * raw JSON into MyLocationData through decodeParameter. It then passes that value to isSatisfied
 * for a one-time answer, or to observe for updates as the set changes; all three work against the
 * injected locationIds set.
 */
package com.allevan.maps.common

import app.io.AppContext
import com.allevan.core.conditions.ConditionInfo
import condition.Condition
import flow.ConditionFlow
import logging.logError
import resolution.unwrap
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import observable.ObservableSet
import condition.ConditionParameter
import registration.FeatureParams
import qualifier.DefaultQualifier

/**
 * Returns true if the locationId is in the user's list of favored maps locations
 *
 * @param locationIds The user saved set of saved maps locations ids
 */
internal class IsInMyLocationsCondition(
    private val locationIds: ObservableSet<String>,
) : Condition<IsInMyLocationsCondition.MyLocationData>(0) {

    @Serializable
    data class MyLocationData(val locationId: String) : ConditionParameter<MyLocationData> {
        override fun serializer() = MyLocationData.serializer()
    }

    /**
     * Checks only the set's current contents, so an empty set or an id not yet added gives false.
     */
    override fun isSatisfied(parameter: MyLocationData): Boolean =
        locationIds.contains(parameter.locationId)

    override fun observe(parameter: MyLocationData): Flow<Boolean> =
        ConditionFlow(locationIds.flow(), parameter)

    override fun decodeParameter(conditionParameters: JsonElement): MyLocationData {
        val companion = ConditionParameter
        // The Json instance is looked up from the app resolver on each call rather than stored in
        // a field.
        val json = unwrap(
            AppContext.getResolver().get(Json::class, DefaultQualifier, FeatureParams(*arrayOf<Any?>()))
        ) as Json
        return try {
            json.decodeFromJsonElement<MyLocationData>(conditionParameters)
        } catch (e: SerializationException) {
            // Log the failure and let the caller handle it
            AppContext.getResolver().logger().logError("JsonElement decoding of ${companion.javaClass} went wrong: ${e.message}")
            // Rethrowing after logging means a malformed parameter, such as JSON missing
            // locationId, reaches the caller instead of yielding a default value.
            throw e
        }
    }

    companion object {
        val CONDITION_KEY = ConditionInfo.Key("Map.IsInMyLocations")
    }
}
