/*
 * Optional registration settings, each defaulting to null, so an empty JSON object decodes with
 * all three absent.
 */
package com.allevan.thuzi.registration.initializer

import com.allevan.interfacekit.navigation.feature.info.FeatureInfo
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RegistrationData(
    val onSuccessFeatureInfo: FeatureInfo? = null,
    val registrationUrl: String? = null,
    val redirectionHash: RedirectionHash? = null,
) : ConditionParameter<RegistrationData> {
    /**
     * Lets ConditionParameter callers get the generated serializer without naming the type.
     */
    override fun serializer(): KSerializer<RegistrationData> = Companion.serializer()
}
