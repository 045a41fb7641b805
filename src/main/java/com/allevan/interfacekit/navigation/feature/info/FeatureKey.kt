/*
 * Wraps a feature's name so it reads and writes as a bare JSON string and prints as that name. It
 * compares by the name, which lets it serve as a map key.
 */
package com.allevan.interfacekit.navigation.feature.info

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** The name a feature is bound under, such as "InterfaceKit.Sample"; a plain string in the content. */
@Serializable(with = FeatureKey.Serializer::class)
data class FeatureKey(val name: String) {
    override fun toString() = name

    object Serializer : KSerializer<FeatureKey> {
        override val descriptor = String.serializer().descriptor
        override fun serialize(encoder: Encoder, value: FeatureKey) = encoder.encodeString(value.name)
        override fun deserialize(decoder: Decoder) = FeatureKey(decoder.decodeString())
    }
}
