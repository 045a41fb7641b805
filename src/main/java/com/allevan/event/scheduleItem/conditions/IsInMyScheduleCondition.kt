/*
 * Reports whether a schedule item id is among the items held by a SelectionManager, either once
 * from the current snapshot or as a Boolean stream that follows the manager's item flow. The
 * single parameter, MyScheduleData, is decoded from a JsonElement with a Json instance resolved
 * from the application context on every decode call.
 */
package com.allevan.event.scheduleItem.conditions

import app.io.AppContext
import com.allevan.core.conditions.ConditionInfo
import condition.Condition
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
import condition.ConditionParameter
import qualifier.DefaultQualifier
import schedule.SelectionManager
import resolution.unwrap

public class IsInMyScheduleCondition(
    private val manager: SelectionManager<Long>,
) : Condition<IsInMyScheduleCondition.MyScheduleData>(0) {
    @Serializable
    public data class MyScheduleData(
        val scheduleItemId: Long,
    ) : ConditionParameter<MyScheduleData> {
        /**
         * Returns the serializer generated for this data class, so code holding only the
         * ConditionParameter type can still encode it.
         */
        override fun serializer(): KSerializer<MyScheduleData> = Companion.serializer()
    }

    public companion object {
        public val CONDITION_KEY: ConditionInfo.Key = ConditionInfo.Key("Event.IsInMySchedule")

        /** The key the condition is bound under in ScheduleModule. */
        @JvmField
        public val KEY: ConditionInfo.Key = CONDITION_KEY
    }

    /**
     * Checks the current snapshot only, e.g. items {5, 9} with scheduleItemId 9 gives true.
     */
    override fun isSatisfied(parameter: MyScheduleData): Boolean =
        manager.items().contains(parameter.scheduleItemId)

    /**
     * Emits one Boolean per emission of itemsFlow, including repeated equal values, since nothing
     * filters duplicates.
     */
    override fun observe(parameter: MyScheduleData): Flow<Boolean> =
        manager.itemsFlow().map { items -> items.contains(parameter.scheduleItemId) }

    // Decodes with the shared Json instance; decoding failures are logged and rethrown.
    override fun decodeParameter(conditionParameters: JsonElement): MyScheduleData {
        // The resolved value is cast to Json outside the try, so a non-Json result throws
        // ClassCastException without being logged.
        val json = unwrap(
            AppContext.getResolver().resolve(Json::class, DefaultQualifier, FeatureParams()),
        ) as Json
        return try {
            json.decodeFromJsonElement<MyScheduleData>(conditionParameters)
        } catch (e: SerializationException) {
            AppContext.getResolver().logger()
                .logError("JsonElement decoding of ${ConditionParameter.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
