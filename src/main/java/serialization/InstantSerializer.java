package serialization;

import bn.l_2;

import hm.d_2;

import java.time.Instant;

import jm.z0_2;

import kj.k;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Stores an Instant as epoch milliseconds in a single long.
 */
public final class InstantSerializer implements KSerializer<Instant> {
    public static final InstantSerializer INSTANCE = new InstantSerializer();
    public static final z0_2 descriptor = l_2.c("InstantSerializer", d_2.i_2.a);

    @Override
    public final Instant deserialize(Decoder decoder) {
        k.e(decoder, "decoder");
        Instant ofEpochMilli = Instant.ofEpochMilli(decoder.decodeLong());
        k.d(ofEpochMilli, "ofEpochMilli(decoder.decodeLong())");
        return ofEpochMilli;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Instant value) {
        k.e(encoder, "encoder");
        k.e(value, "value");
        // Sub-millisecond precision is dropped: an Instant 1,500,000 ns after the epoch is written
        // as 1 and read back as exactly 1 ms.
        encoder.encodeLong(value.toEpochMilli());
    }
}
