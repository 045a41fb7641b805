package com.allevan.interfacekit.editorial

import af.UrlParameter
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Serializable URL parameter that carries a url with the editorial page's analytics type and a
 * RedirectionHash.
 */
@Serializable
class EditorialPageLayoutData(override val url: String, val analytics: EditorialPageData.Analytics,
                              val redirectionHash: RedirectionHash) :
    UrlParameter<EditorialPageLayoutData> {

    /**
     * Resolves to the companion's generated serializer and exposes it to UrlParameter.
     */
    override fun typeSerializer(): KSerializer<EditorialPageLayoutData> = serializer()
}
