/*
 * Decides whether a given virtual access card string is in the virtualAccessCards list of the
 * locally stored ThuziState. observe returns a Flow that checks membership again on every state
 * update, while isSatisfied checks the current snapshot once. Both build the storage wrapper from
 * localStorage.dataStore on each call, and both treat a null list as not satisfied.
 * decodeParameter turns a JSON element into the parameter using the Json instance resolved from
 * Koin.
 */
package com.allevan.thuzi.conditions

import com.allevan.core.conditions.ConditionInfo
import com.allevan.thuzi.localstorage.ThuziState
import condition.Condition
import injection.koin
import logging.logError
import registration.FeatureParams
import resolution.unwrap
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
import storage.LocalStorage
import store.thuziStorage

class VirtualAccessCardCondition(
    private val localStorage: LocalStorage
) : Condition<VirtualAccessCardCondition.VirtualAccessCardConditionData>(0) {

    @Serializable
    data class VirtualAccessCardConditionData(
        val virtualAccessCard: String
    ) : ConditionParameter<VirtualAccessCardConditionData> {
        /**
         * Hands the generated serializer to ConditionParameter users, so the parameter can be
         * encoded without knowing its concrete type.
         */
        override fun serializer(): KSerializer<VirtualAccessCardConditionData> = Companion.serializer()
    }

    companion object {
        val KEY = ConditionInfo.Key("Thuzi.VirtualAccessCard")
    }

    override fun observe(
        parameter: VirtualAccessCardConditionData
    ): Flow<Boolean> {
        val state = thuziStorage(localStorage.dataStore).state()

        // Re-evaluates the condition whenever the stored state changes
        return state.updates.map { current ->
            (current as ThuziState).virtualAccessCards?.contains(parameter.virtualAccessCard) == true
        }
    }

    override fun isSatisfied(
        parameter: VirtualAccessCardConditionData
    ): Boolean {
        // The cast assumes the stored state is a ThuziState; any other type throws
        // ClassCastException here.
        val state = thuziStorage(localStorage.dataStore).state().current() as ThuziState
        val virtualAccessCards = state.virtualAccessCards

        // Example: with stored cards ["A", "B"], the parameter "B" yields true, while "C" or a
        // null list yields false, the same result observe gives.
        if (virtualAccessCards != null && virtualAccessCards.contains(parameter.virtualAccessCard)) return true
        return false
    }

    override fun decodeParameter(
        conditionParameters: JsonElement
    ): VirtualAccessCardConditionData {
        val companion = ConditionParameter.Companion
        // Resolves the shared Json configuration from Koin, with DefaultQualifier and no
        // parameters, on every decode.
        val json = unwrap(koin().get(Json::class, DefaultQualifier, FeatureParams(*arrayOf<Any?>()))) as Json

        try {
            // Fails with a SerializationException when the virtualAccessCard field is missing.
            return json.decodeFromJsonElement<VirtualAccessCardConditionData>(conditionParameters)
        } catch (e: SerializationException) {
            // Decoding failures are logged and rethrown to the caller
            koin().logger().logError("JsonElement decoding of ${companion.javaClass} went wrong: ${e.message}")
            throw e
        }
    }
}
