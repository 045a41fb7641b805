/*
 * Holds a command reference decoded from content: a key that reads and writes as a bare JSON
 * string, and optional raw JSON parameters left for the command to decode itself.
 */
package com.allevan.interfacekit.commands

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/** A command named by the content or a deep link: the key it is bound under and its JSON parameters. */
@Serializable
class CommandInfo(@JvmField val key: Key, @JvmField val parameters: JsonElement? = null) {

    /** The name a command is bound under, such as "Thuzi.DeviceLinking"; a plain string in the content. */
    @Serializable(with = Key.Serializer::class)
    data class Key(val name: String) {
        /**
         * String templates and logs print just the name.
         */
        override fun toString() = name

        /**
         * Writes the name alone, so {"key":"X"} decodes without a nested object.
         */
        object Serializer : KSerializer<Key> {
            override val descriptor = String.serializer().descriptor
            override fun serialize(encoder: Encoder, value: Key) = encoder.encodeString(value.name)
            override fun deserialize(decoder: Decoder) = Key(decoder.decodeString())
        }
    }
}
