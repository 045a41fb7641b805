/*
 * Serializable attendee record: email is required, other fields default to null or empty lists.
 */
package com.allevan.thuzi.services.attendee

import kotlinx.serialization.Serializable

@Serializable
data class Attendee(
    val postalCode: String? = null,
    val customAnswers: List<String?> = listOf(),
    val virtualAccessCards: List<VirtualAccessCard> = listOf(),
    val email: String
)
