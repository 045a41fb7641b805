/*
 * Writes a ZonedDateTime as its instant in epoch milliseconds and reads it back in the zone of a
 * TimezoneProvider resolved from the app context. The instant survives the round trip, but the
 * original zone does not.
 */
package serialization;

import app.io.AppContext;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import result.Results;

import kotlinx.serialization.descriptors.PrimitiveKind;

import java.time.Instant;
import java.time.ZonedDateTime;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import registration.FeatureParams;

import timezone.TimezoneProvider;

import kotlin.Unit;

public final class ZonedDateTimeSerializer implements KSerializer<ZonedDateTime> {
    public static final ZonedDateTimeSerializer INSTANCE = new ZonedDateTimeSerializer();
    /**
     * Resolved once during class initialization and shared by every decode, so the resolver must
     * be able to supply a TimezoneProvider before this class is first used.
     */
    public static final TimezoneProvider timezoneProvider = (TimezoneProvider) Results.unwrap(AppContext.getResolver().resolve(Reflection.getOrCreateKotlinClass(TimezoneProvider.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("ZonedDateTimeWithInstantSerializer", PrimitiveKind.LONG.INSTANCE);

    @Override
    public final ZonedDateTime deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Example: a value written from zone +05:00 comes back at the same instant in the
        // provider's current zone, so isEqual holds while equals can differ; any part below a
        // millisecond is dropped as well.
        ZonedDateTime ofInstant = ZonedDateTime.ofInstant(Instant.ofEpochMilli(decoder.decodeLong()), timezoneProvider.getZoneId());
        Intrinsics.checkNotNullExpressionValue(ofInstant, "ofInstant(Instant.ofEpoc… timezoneProvider.zoneId)");
        return ofInstant;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ZonedDateTime value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeLong(value.toInstant().toEpochMilli());
    }
}
