package com.allevan.thuzi.services.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VirtualAccessCard(
    // Serialized under an empty key
    @SerialName("")
    val id: String
)
