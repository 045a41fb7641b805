/*
 * Holds an over-the-air content descriptor read through kotlinx.serialization, and converts its
 * raw date and type strings into a typed creation date and version type.
 */
package com.allevan.core.content.ota

import condition.ConditionParameter
import datetime.toZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.ZonedDateTimeSerializer
import java.time.ZonedDateTime

@Serializable
internal data class OTAContent(
    val url: String? = null,
    val project: String,
    @SerialName("date") val dateString: String? = null,
    val version: Int,
    @SerialName("type") val typeString: String,
    val schema: Int,
) : ConditionParameter<OTAContent> {
    /**
     * Computed once from dateString when the object is built.
     */
    @Serializable(with = ZonedDateTimeSerializer::class)
    val creationDate: ZonedDateTime? = dateString.toZonedDateTime(null)

    /**
     * Matching is exact and case-sensitive. Any other string, such as "Beta", gives null instead
     * of an error.
     */
    val versionType: Type? = when (typeString) {
        "in_progress" -> Type.InProgress
        "beta" -> Type.Beta
        "release" -> Type.Release
        else -> null
    }

    override fun serializer(): KSerializer<OTAContent> = Companion.serializer()

    enum class Type {
        Release,
        Beta,
        InProgress
    }
}
