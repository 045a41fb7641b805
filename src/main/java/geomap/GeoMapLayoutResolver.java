/*
 * Reads the stored geo map layouts. invoke looks up the raw string for the key in the container
 * and decodes it as a map from RedirectionHash to GeoMapLayoutData, using the Json instance from
 * the app resolver. It falls back to the given value when nothing is stored or when the decode
 * yields null. The result then goes through the merge function together with a LocalStorage for
 * the key and the fallback, so the merge function decides which value wins.
 */
package geomap;

import condition.ConditionParameter;
import app.io.AppContext;
import logging.Logger;
import registration.FeatureParams;
import resolution.FeatureResolver;
import result.Results;
import localstorage.LocalStorage;
import app.storage.StorageContainer;
import app.storage.StorageKey;
import core.Strings;

import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.maps.geomap.GeoMapLayoutData;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KTypeProjection;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.modules.SerializersModule;

public final class GeoMapLayoutResolver extends Lambda implements Function0 {
    public final StorageContainer container;
    public final Object fallback;
    public final StorageKey key;
    /**
     * Called as merge(localStorage, fallback, decodedOrFallback); with ConflictResolver it returns
     * the third argument unchanged.
     */
    public final Function3 merge;

    public GeoMapLayoutResolver(StorageKey storageKey, StorageContainer storageContainer, Function3 function3, Object obj) {
        super(0);
        this.key = storageKey;
        this.container = storageContainer;
        this.merge = function3;
        this.fallback = obj;
    }

    @Override
    public final Object invoke() {
        StorageKey storageKey = this.key;
        // "@" stands for the project-wide storage
        String str = Intrinsics.areEqual(storageKey.getName(), "@") ? "project" : storageKey.getName();
        StorageContainer storageContainer = this.container;
        LocalStorage localStorage = new LocalStorage(str, storageContainer);
        // A null string means nothing is stored under the key, and that case skips both the
        // resolver and the decoder.
        String str2 = storageContainer.get(storageKey);
        Object fallback = this.fallback;
        Object value;
        if (str2 != null) {
            ConditionParameter.Companion companion = ConditionParameter.Companion;
            FeatureResolver resolver = AppContext.getResolver();
            Unit qualifier = Unit.INSTANCE;
            Json json = (Json) Results.unwrap(resolver.get(Reflection.getOrCreateKotlinClass(Json.class), qualifier,
                    new FeatureParams(new Object[0])));
            try {
                SerializersModule module = json.getSerializersModule();
                KTypeProjection star = KTypeProjection.star;
                value = json.decodeFromString(SerializersKt.serializer(module,
                        Reflection.typeOf(Map.class, KTypeProjection.Companion.invariant(Reflection.typeOf(RedirectionHash.class)),
                        KTypeProjection.Companion.invariant(Reflection.typeOf(GeoMapLayoutData.class)))), str2);
            } catch (SerializationException e) {
                // The message names the class of ConditionParameter.Companion rather than the map
                // type being decoded.
                Logger.log(AppContext.getResolver().getLogger(),
                        Strings.concat("String decoding of ", companion.getClass(), " went wrong: ", e.getMessage()), null,
                        new Object[0], 6);
                // Decode failures are logged and rethrown rather than replaced by the fallback, so
                // stored text that cannot be decoded reaches the caller as an exception.
                throw e;
            }
            if (value == null) {
                value = fallback;
            }
        } else {
            value = fallback;
        }
        // Example: with no stored string, value is the empty-map fallback, and ConflictResolver
        // hands that same empty map back.
        return this.merge.invoke(localStorage, fallback, value);
    }
}
