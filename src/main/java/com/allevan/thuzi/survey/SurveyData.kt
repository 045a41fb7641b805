/*
 * Serializable survey description holding a URL and analytics identifiers, which can be passed
 * wherever a ConditionParameter of this type is expected.
 */
package com.allevan.thuzi.survey

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
class SurveyData(
    val url: String,
    val analytics: Analytics,
) : ConditionParameter<SurveyData> {

    /**
     * Returns the serializer generated for this class, as the ConditionParameter interface
     * requires.
     */
    override fun serializer(): KSerializer<SurveyData> {
        return Companion.serializer()
    }

    @Serializable
    class Analytics(
        val screenName: String,
        val itemId: String
    )
}
