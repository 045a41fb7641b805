/*
 * Maps service keys to settings that flag starting at launch, and acts as a serializable condition
 * parameter.
 */
package com.allevan.core.services.manager

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class ServicesConfiguration(
    val enabledAndroidServices: Map<String, Settings>,
) : ConditionParameter<ServicesConfiguration> {
    @Serializable
    data class Settings(
        val startAtLaunch: Boolean,
    )

    /**
     * Returns the serializer that the plugin generates for this class.
     */
    override fun serializer(): KSerializer<ServicesConfiguration> = Companion.serializer()
}
