/*
 * Converts java.time.Instant to and from a count of milliseconds since the epoch, written as a
 * long.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.descriptors.PrimitiveKind;

import java.time.Instant;


import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class InstantSerializer implements KSerializer<Instant> {
    public static final InstantSerializer INSTANCE = new InstantSerializer();
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("InstantSerializer", PrimitiveKind.STRING.INSTANCE);

    @Override
    public final Instant deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Precision below a millisecond is lost. For example, an Instant of 1 second plus
        // 2,500,000 nanoseconds is written as 1002 and read back as 1 second plus 2,000,000
        // nanoseconds.
        Instant ofEpochMilli = Instant.ofEpochMilli(decoder.decodeLong());
        Intrinsics.checkNotNullExpressionValue(ofEpochMilli, "ofEpochMilli(decoder.decodeLong())");
        return ofEpochMilli;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Instant value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // toEpochMilli throws an ArithmeticException when the Instant lies too far from the epoch
        // for its milliseconds to fit in a long.
        encoder.encodeLong(value.toEpochMilli());
    }
}
