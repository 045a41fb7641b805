package com.allevan.thuzi.conditions

import kotlinx.serialization.Serializable

/** The Thuzi condition on an attendee's custom answers; only its Method is named here (its serializer by SerializerProvider). */
class CustomAnswerCondition {
    /** How a custom answer is compared; no entry of it is named yet. */
    @Serializable
    enum class Method
}
