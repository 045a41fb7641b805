/*
 * Serializable layout data for a survey web view: a URL that overrides the UrlParameter property,
 * the survey's analytics and a redirection hash.
 */
package com.allevan.thuzi.survey

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import af.UrlParameter

@Serializable
class SurveyWebViewLayoutData(
    override val url: String,
    val analytics: SurveyData.Analytics,
    val redirectionHash: RedirectionHash
) : UrlParameter<SurveyWebViewLayoutData> {

    /**
     * Supplies this class's generated serializer through the UrlParameter interface.
     */
    override fun typeSerializer(): KSerializer<SurveyWebViewLayoutData> {
        return serializer()
    }
}
