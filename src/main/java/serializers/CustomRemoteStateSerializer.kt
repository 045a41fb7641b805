/*
 * Serializes a CustomRemoteState as its nested map of states, sharing one map serializer and its
 * descriptor in both directions; on reading, both map levels are copied into mutable maps, so the
 * rebuilt state can be changed in place.
 */
package serializers

import com.allevan.core.remotestate.models.CustomRemoteState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement

/** A CustomRemoteState as its states alone: one JSON object of state name -> key -> value. */
object CustomRemoteStateSerializer : KSerializer<CustomRemoteState> {
    private val states = MapSerializer(String.serializer(), MapSerializer(String.serializer(), JsonElement.serializer()))

    override val descriptor = states.descriptor

    override fun serialize(encoder: Encoder, value: CustomRemoteState) = encoder.encodeSerializableValue(states, value.states)

    /**
     * For example, {"device":{"carrier":"X"}} decodes to one group, device, holding one key,
     * carrier.
     */
    override fun deserialize(decoder: Decoder) =
        CustomRemoteState(decoder.decodeSerializableValue(states).mapValues { it.value.toMutableMap() }.toMutableMap())
}
