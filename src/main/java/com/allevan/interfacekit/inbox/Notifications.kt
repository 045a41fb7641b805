package com.allevan.interfacekit.inbox

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Notifications(
    val items: List<Notification>
): ConditionParameter<Notifications> {
    override fun a(): KSerializer<Notifications> =
        serializer()

    @Serializable
    data class Notification(
        @SerialName("")
        val id: String,
        val title: String,
        val message: String? = null,
        val date: String,
        @SerialName("")
        val onTap: OnTap? = null
    ) {
        override fun toString(): String =
            "Notification(id=" + id + ", title=" + title + ", message=" + message + ", date=" + date + "" + onTap + ")"

        @Serializable
        data class OnTap(
            val routeLink: String,
            val analytics: Analytics
        ) {
            @Serializable
            data class Analytics(
                val itemName: String? = null,
                val itemId: String
            ) {
                override fun toString(): String =
                    "Analytics(itemName=" + itemName + ", itemId=" + itemId + ""
            }
        }
    }
}
