/*
 * Declares a suspending action that takes and returns nothing, and the serializable name key it is
 * bound by.
 */
package com.allevan.event.automation

import kotlinx.serialization.Serializable

/** Something the app does on its own when the content says so; bound in the container under its Key. */
interface Automation {
    suspend fun execute()

    /** The name an automation is bound under. */
    @Serializable
    data class Key(val name: String) {
        // Key("x") prints as just x.
        override fun toString() = name
    }
}
