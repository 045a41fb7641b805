package serialization;

import app.io.AppContext;

import bn.l_2;

import di.Dependencies;

import hm.d_2;

import java.time.Instant;
import java.time.ZonedDateTime;
import java.util.Arrays;

import jm.z0_2;

import kj.k;
import kj.y_2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import registration.FeatureParams;

import timezone.TimezoneProvider;

import yi.o_2;

public final class ZonedDateTimeSerializer implements KSerializer<ZonedDateTime> {
    public static final ZonedDateTimeSerializer INSTANCE = new ZonedDateTimeSerializer();
    /**
     * Resolved once, when the class initializes, so the provider must be available before first
     * use. The zone id itself is still asked for on every decode.
     */
    public static final TimezoneProvider timezoneProvider = (TimezoneProvider) Dependencies.unwrap(AppContext.getFeatureResolver().resolve(y_2.a(TimezoneProvider.class), o_2.a, new FeatureParams(Arrays.copyOf(new Object[0], 0))));
    public static final z0_2 descriptor = l_2.c("ZonedDateTimeWithInstantSerializer", d_2.g_2.a);

    @Override
    public final ZonedDateTime deserialize(Decoder decoder) {
        k.e(decoder, "decoder");
        // The zone is not stored, so a value comes back at the same instant but in whatever zone
        // the provider currently reports.
        ZonedDateTime ofInstant = ZonedDateTime.ofInstant(Instant.ofEpochMilli(decoder.decodeLong()), timezoneProvider.getZoneId());
        k.d(ofInstant, "ofInstant(Instant.ofEpoc… timezoneProvider.zoneId)");
        return ofInstant;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, ZonedDateTime value) {
        k.e(encoder, "encoder");
        k.e(value, "value");
        // Only epoch milliseconds are written; the original zone and any nanoseconds below one
        // millisecond are lost.
        encoder.encodeLong(value.toInstant().toEpochMilli());
    }
}
