/*
 * Serializable inbox model: a list of notifications, each optionally carrying a tap action with a
 * route link and analytics data, exposed to the condition layer through its generated serializer.
 */
package com.allevan.interfacekit.inbox

import condition.ConditionParameter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Notifications(
    val items: List<Notification>
): ConditionParameter<Notifications> {
    /**
     * Returns the kotlinx-generated serializer for this class.
     */
    override fun serializer(): KSerializer<Notifications> =
        Companion.serializer()

    /**
     * Message and onTap default to null, so input that omits those keys still decodes; id, title
     * and date are required.
     */
    @Serializable
    data class Notification(
        val id: String,
        val title: String,
        val message: String? = null,
        val date: String,
        val onTap: OnTap? = null
    ) {
        override fun toString(): String =
            "Notification(id=" + id + ", title=" + title + ", message=" + message + ", date=" + date + "" + onTap + ")"

        @Serializable
        data class OnTap(
            val routeLink: String,
            val analytics: Analytics
        ) {
            /**
             * The name and attributes getters have no backing fields, so they are derived on
             * access and not serialized; itemId "42" yields attributes {itemId=42}.
             */
            @Serializable
            data class Analytics(
                val itemName: String? = null,
                val itemId: String
            ) {
                /** The tracked event's name: the item's name. */
                val name: String? get() = itemName

                /** The tracked event's attributes: the item's id. */
                val attributes: Map<String, String> get() = mapOf("itemId" to itemId)

                override fun toString(): String =
                    "Analytics(itemName=" + itemName + ", itemId=" + itemId + ""
            }
        }
    }
}
