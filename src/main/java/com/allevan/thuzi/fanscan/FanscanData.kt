/*
 * Serializable fanscan settings holding a check-in URL, an analytics screen name and an optional
 * success page, usable as a ConditionParameter.
 */
package com.allevan.thuzi.fanscan

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Because successPage defaults to null, input that lacks that key still decodes.
 */
@Serializable
internal data class FanscanData(
    val checkinUrl: String,
    val analytics: Analytics,
    val successPage: SuccessPage? = null
) : ConditionParameter<FanscanData> {

    /**
     * Returns the serializer generated by the serialization plugin.
     */
    override fun serializer(): KSerializer<FanscanData> = Companion.serializer()

    /**
     * FanscanLayoutData reuses this nested type for its analytics field.
     */
    @Serializable
    data class Analytics(
        val screenName: String
    )
}
