package com.allevan.thuzi.survey

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import webview.WebViewLayoutData

@Serializable
class SurveyWebViewLayoutData(
    override val url: String,
    val analytics: SurveyData.Analytics,
    val redirectionHash: RedirectionHash
) : WebViewLayoutData<SurveyWebViewLayoutData> {

    override fun typeSerializer(): KSerializer<SurveyWebViewLayoutData> {
        return serializer()
    }
}
