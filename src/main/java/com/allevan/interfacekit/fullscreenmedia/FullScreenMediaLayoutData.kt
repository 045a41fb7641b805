/*
 * Decodes the full-screen media layout's params. The image and the analytics name are required; a
 * missing redirectionHash stays null.
 */
package com.allevan.interfacekit.fullscreenmedia

import com.allevan.interfacekit.navigation.layout.RedirectionHash
import kotlinx.serialization.Serializable
import layout.LayoutData

/** The params of a full-screen media layout: the content's image to show, and its analytics name. */
@Serializable
data class FullScreenMediaLayoutData(
    val image: String,
    val analytics: Analytics,
    val redirectionHash: RedirectionHash? = null,
) : LayoutData {
    @Serializable
    data class Analytics(val name: String)
}
