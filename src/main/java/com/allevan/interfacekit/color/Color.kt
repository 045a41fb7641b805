/*
 * Serialises a colour as a string: writing always gives eight hex digits with alpha included, and
 * reading goes through Android's colour parser.
 */
package com.allevan.interfacekit.color

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A colour of the content, written "#RRGGBB" or "#AARRGGBB"; [argb] is its value. */
@Serializable(with = Color.Serializer::class)
data class Color(val argb: Int) {
    object Serializer : KSerializer<Color> {
        override val descriptor = String.serializer().descriptor
        /**
         * "%08X" prints the Int as unsigned hex, so 0xFFFF0000 becomes "#FFFF0000". A colour read
         * from "#FF0000" comes back written with alpha FF.
         */
        override fun serialize(encoder: Encoder, value: Color) = encoder.encodeString("#%08X".format(value.argb))
        override fun deserialize(decoder: Decoder) = Color(android.graphics.Color.parseColor(decoder.decodeString()))
    }
}
