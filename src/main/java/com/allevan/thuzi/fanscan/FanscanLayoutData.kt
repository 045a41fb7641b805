/*
 * Holds the same check-in URL, analytics and success page as FanscanData plus a RedirectionHash,
 * and is exposed as a ConditionParameter.
 */
package com.allevan.thuzi.fanscan

import condition.ConditionParameter
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Unlike in FanscanData, successPage has no default, so every constructor call must pass it.
 */
@Serializable
internal data class FanscanLayoutData(
    val checkinUrl: String,
    val analytics: FanscanData.Analytics,
    val successPage: SuccessPage?,
    val redirectionHash: RedirectionHash
) : ConditionParameter<FanscanLayoutData> {

    /**
     * Returns the serializer generated by the plugin for this class.
     */
    override fun serializer(): KSerializer<FanscanLayoutData> = Companion.serializer()
}
