/*
 * Serializable title and URL of a redirection link.
 */
package com.allevan.thuzi.fanscan

import kotlinx.serialization.Serializable

@Serializable
internal data class SuccessPage(
    val redirectionTitle: String,
    val redirectionUrl: String
)
