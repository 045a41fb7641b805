package com.allevan.event.activity.conditions

import com.allevan.core.conditions.ConditionInfo
import condition.Condition
import condition.ConditionParameter
import logging.logError
import registration.FeatureParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import qualifier.DefaultQualifier
import resolution.unwrap
import com.allevan.interfacekit.favorites.FavoritesManager
import injection.koin

/**
 * A [Condition] that is valid if an activity is in the list of My Activity ids of the event.
 *
 * @property myActivityIds The selected My Activity ids.
 */
public class IsInMyActivitiesCondition(
    private val myActivityIds: FavoritesManager<Long>,
) : Condition<IsInMyActivitiesCondition.MyActivityData>(0) {

    public companion object {
        /**
         * Exposes the key to Java as a static field rather than through a getter.
         */
        @JvmField
        public val conditionKey: ConditionInfo.Key = ConditionInfo.Key("Event.IsInMyActivities")
    }

    override fun isSatisfied(parameter: MyActivityData): Boolean =
        myActivityIds.contains(parameter.activityId)

    /**
     * Re-checks the same activity id each time the selection emits a new id set.
     */
    override fun observe(parameter: MyActivityData): Flow<Boolean> =
        myActivityIds.itemsFlow().map { ids -> ids.contains(parameter.activityId) }

    /**
     * The parameters for this condition.
     *
     * @property activityId The id of the activity to select.
     */
    @Serializable
    public data class MyActivityData(val activityId: Long) : ConditionParameter<MyActivityData> {

        override fun serializer(): KSerializer<MyActivityData> = Companion.serializer()
    }

    // Decodes the parameters with the injected Json, logging and rethrowing decoding failures.
    override fun decodeParameter(conditionParameters: JsonElement): MyActivityData {
        val companion = ConditionParameter.Companion
        // Resolves the default Json from the container on every call, so decoding uses whatever
        // configuration is bound there.
        val json = unwrap(koin().get(Json::class, DefaultQualifier, FeatureParams())) as Json
        return try {
            json.decodeFromJsonElement<MyActivityData>(conditionParameters)
        } catch (e: SerializationException) {
            // Only a SerializationException is logged here, and it is rethrown unchanged so the
            // caller still sees the failure.
            koin().logger().logError("JsonElement decoding of ${companion.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
