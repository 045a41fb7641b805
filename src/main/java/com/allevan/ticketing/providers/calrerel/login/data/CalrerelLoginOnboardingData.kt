package com.allevan.ticketing.providers.calrerel.login.data

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Represents the data structure for onboarding in the Calrerel login process.
 */
@Serializable
data class CalrerelLoginOnboardingData(
    val apiUrl: String,
    val magicLink: String,
    val images: Images,
    val analytics: Analytics,
    val clientId: String,
) : ConditionParameter<CalrerelLoginOnboardingData> {
    @Serializable
    data class Images(
        val enterEmail: String,
        val emailSent: String,
    )

    @Serializable
    data class Analytics(
        val screenName: String,
        val featureName: String,
    )

    override fun serializer(): KSerializer<CalrerelLoginOnboardingData> = Companion.serializer()

    /** The deep link the magic link's email leads back to, with the token added. */
    val redirectUrl: String get() = magicLink
}
