/*
 * Serializable condition parameter naming an editorial file and the screen name used for its
 * analytics.
 */
package com.allevan.interfacekit.editorial

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
class EditorialPageData(val fileName: String, val analytics: Analytics) : ConditionParameter<EditorialPageData> {

    /**
     * Hands ConditionParameter the serializer generated for this class.
     */
    override fun serializer(): KSerializer<EditorialPageData> = Companion.serializer()

    @Serializable
    class Analytics(val screenName: String)
}
