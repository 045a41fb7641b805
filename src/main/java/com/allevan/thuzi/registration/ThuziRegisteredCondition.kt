/*
 * Checks whether the user's registration state matches a requested value, counting the user as
 * registered when local storage holds a refresh token that is neither null nor blank. Parameters
 * arrive as JSON and are decoded with a Json instance resolved from the injection container.
 * isSatisfied reads the stored token once per call, while observe maps a token flow so subscribers
 * get a fresh result on each emission.
 */
package com.allevan.thuzi.registration

import com.allevan.core.conditions.ConditionInfo
import condition.Condition
import logging.logError
import registration.FeatureParams
import injection.koin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import condition.ConditionParameter
import persistence.Store
import resolution.unwrap
import storage.LocalStorage

class ThuziRegisteredCondition(
    private val localStorage: LocalStorage
) : Condition<ThuziRegisteredCondition.ThuziRegisteredConditionData>(0) {

    @Serializable
    data class ThuziRegisteredConditionData(
        val isRegistered: Boolean
    ) : ConditionParameter<ThuziRegisteredConditionData> {
        /**
         * With no arguments the parameter asks for a registered user, since isRegistered defaults
         * to true.
         */
        constructor() : this(true)

        override fun serializer(): KSerializer<ThuziRegisteredConditionData> = Companion.serializer()
    }

    override fun decodeParameter(conditionParameters: JsonElement): ThuziRegisteredConditionData {
        val json = unwrap(koin().resolve(Json::class, Unit, FeatureParams())) as Json
        return try {
            json.decodeFromJsonElement<ThuziRegisteredConditionData>(conditionParameters)
        } catch (e: SerializationException) {
            koin().logger.logError(
                "JsonElement decoding of ${ConditionParameter.Companion.javaClass} went wrong: ${e.message}"
            )
            // The error is logged and then rethrown, so the caller still sees the decoding
            // failure.
            throw e
        }
    }

    // Emits whether a refresh token is currently stored.
    private val registeredFlow: Flow<Boolean> =
        Store(localStorage.state).current().refreshTokenFlow.map { !it.isNullOrBlank() }

    override fun isSatisfied(parameters: ThuziRegisteredConditionData): Boolean {
        return matchesRegistration(parameters)
    }

    fun matchesRegistration(parameters: ThuziRegisteredConditionData): Boolean {
        // The Store is rebuilt from localStorage.state on every call, so the check reads the state
        // as it is at that moment.
        val refreshToken: String? = Store(localStorage.state).current().refreshToken

        // A blank token counts as absent: with isRegistered = false and a token of "  ", both
        // sides are false, so the result is true.
        return parameters.isRegistered == !refreshToken.isNullOrBlank()
    }

    override fun observe(parameter: ThuziRegisteredConditionData): Flow<Boolean> {
        // Each emission is compared with the requested value, so removing the token emits true
        // when isRegistered is false.
        return registeredFlow.map { it == parameter.isRegistered }
    }

    companion object {
        val KEY = ConditionInfo.Key("Thuzi.Registration")
    }
}
