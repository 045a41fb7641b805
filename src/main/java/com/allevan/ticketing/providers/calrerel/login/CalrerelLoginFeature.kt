/*
 * Defines the Calrerel login feature. decodeParams turns the JSON params into
 * CalrerelLoginOnboardingData using the app's Json. The same object is then handed to a
 * CalrerelLoginHost, which is the only step of an onboarding flow. createFragment and
 * redirectionHash cast params back, so they need the value decodeParams returned.
 */
package com.allevan.ticketing.providers.calrerel.login

import androidx.fragment.app.Fragment
import app.io.AppContext
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import com.allevan.ticketing.providers.calrerel.login.data.CalrerelLoginOnboardingData
import feature.Feature
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import onboarding.OnboardingFlow
import ticketing.calrerel.login.CalrerelLoginHost

/** Feature "Ticketing.Calrerel.Login": the magic-link login as a one-step onboarding flow. */
class CalrerelLoginFeature : Feature() {
    override fun getFeatureKey() = KEY

    /**
     * Uses the Json of the app-wide resolver, so AppContext must be started first. Params that
     * don't fit the data class throw a SerializationException.
     */
    override fun decodeParams(params: JsonElement): Any =
        AppContext.getResolver().get<Json>().decodeFromJsonElement(CalrerelLoginOnboardingData.serializer(), params)

    /**
     * The host gets its onboarding data before it is placed in the flow whose fragment is
     * returned.
     */
    override fun createFragment(params: Any): Fragment =
        OnboardingFlow(listOf(CalrerelLoginHost().apply { onboardingData = params as CalrerelLoginOnboardingData })).createFragment()

    /**
     * Keyed by the client id as well as the feature key, so logins for two clients get different
     * hashes.
     */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as CalrerelLoginOnboardingData).clientId)

    companion object {
        // The same key the module binds the feature under.
        val KEY = FeatureKey("Ticketing.Calrerel.Login")
    }
}
