/*
 * Models decoded registration data, whose optional attendee carries a first name and access cards;
 * each class exposes its generated serializer through ConditionParameter.
 */
package com.allevan.thuzi.registration.model

import com.allevan.thuzi.services.attendee.VirtualAccessCard
import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Keys without defaults must be present when decoding, even nullable ones like qrCode; only
 * attendee may be omitted.
 */
@Serializable
internal data class RegistrationData(
    val qrCode: String?,
    val attendeeId: String?,
    val authToken: String,
    val authTokenExpiresOn: String,
    val attendee: Attendee? = null
) : ConditionParameter<RegistrationData> {

    override fun serializer(): KSerializer<RegistrationData> = Companion.serializer()

    @Serializable
    data class Attendee(
        val firstName: String? = null,
        val virtualAccessCards: List<VirtualAccessCard>? = null
    ): ConditionParameter<Attendee> {

        override fun serializer(): KSerializer<Attendee> = Companion.serializer()
    }
}
