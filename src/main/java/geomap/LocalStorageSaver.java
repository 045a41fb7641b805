/*
 * Encodes a map of RedirectionHash to GeoMapLayoutData as a string and writes it to the container
 * under the bound key. The Json codec comes from the app resolver, which registers it under the
 * "localStorage" qualifier.
 */
package geomap;

import app.io.AppContext;
import registration.FeatureParams;
import resolution.FeatureResolver;
import result.Results;
import app.storage.StorageContainer;
import app.storage.StorageKey;

import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.maps.geomap.GeoMapLayoutData;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.StringFormat;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;

public final class LocalStorageSaver extends Lambda implements Function1 {
    public final StorageContainer container;
    /**
     * Each call overwrites the entry under this key, and GeoMapLayoutResolver reads the entry back
     * under the same key type.
     */
    public final StorageKey key;

    public LocalStorageSaver(StorageContainer storageContainer, StorageKey storageKey) {
        super(1);
        this.container = storageContainer;
        this.key = storageKey;
    }

    @Override
    public final Object invoke(Object value) {
        FeatureResolver resolver = AppContext.getResolver();
        // The codec registered under "localStorage" encodes the stored layout map
        StringFormat format = (StringFormat) Results.unwrap(resolver.get(Reflection.getOrCreateKotlinClass(Json.class), "localStorage",
                new FeatureParams(new Object[0])));
        SerializersModule module = format.getSerializersModule();
        KTypeProjection star = KTypeProjection.star;
        // The serializer is built from the codec's own SerializersModule, so contextual
        // serializers registered there apply; the value must be such a map, or encoding fails.
        String encoded = format.encodeToString(SerializersKt.serializer(module,
                Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(RedirectionHash.class)),
                KTypeProjection.Companion.invariant(Reflection.typeOf(GeoMapLayoutData.class)))), value);
        // Encoding finishes before this write, so if encoding throws, the stored entry is left
        // unchanged.
        this.container.set(this.key, encoded);
        return Unit.INSTANCE;
    }
}
