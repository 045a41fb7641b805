package com.allevan.thuzi.conditions

import kotlinx.serialization.Serializable

/** The Thuzi condition on an attendee's custom answers; only its Method is named here (its serializer by SerializerProvider). */
class CustomAnswerCondition {
    /** How a custom answer is compared; the first commit names none of its entries. */
    @Serializable
    enum class Method
}
