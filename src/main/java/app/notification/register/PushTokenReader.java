/*
 * Reads the push token for one storage key. It fetches the raw string from the container and
 * decodes it as a nullable String with the Json instance from the app resolver. When nothing is
 * stored or the JSON is null, it substitutes the default. The result then goes through the
 * fallback selector, together with a LocalStorage view of the key's namespace.
 */
package app.notification.register;

import app.io.AppContext;

import condition.ConditionParameter;

import result.Results;

import resolution.FeatureResolver;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;

import localstorage.LocalStorage;
import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

import logging.Logger;

import registration.FeatureParams;

import kotlinx.serialization.SerializersKt;

import kotlin.Unit;

public final class PushTokenReader extends Lambda implements Function0 {
    public final LocalStorageKey key;
    public final LocalStorageContainer container;
    public final Function3 fallbackSelector;
    public final Object defaultValue;

    public PushTokenReader(LocalStorageKey key, LocalStorageContainer container, Function3 fallbackSelector, Object defaultValue) {
        super(0);
        this.key = key;
        this.container = container;
        this.fallbackSelector = fallbackSelector;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object invoke() {
        LocalStorageKey key = this.key;
        // the "@" namespace is stored under the name "project"
        String namespace = "project";
        if (!Intrinsics.areEqual(key.getNamespace(), "@")) {
            namespace = key.getNamespace();
        }
        // The namespace only shapes the LocalStorage view passed to the selector; the container
        // lookup below still uses the key itself.
        LocalStorageContainer container = this.container;
        LocalStorage localStorage = new LocalStorage(namespace, container);
        String stored = container.getString(key);
        Object defaultValue = this.defaultValue;
        Object token;
        if (stored != null) {
            ConditionParameter.Companion companion = ConditionParameter.Companion;
            FeatureResolver resolver = AppContext.getResolver();
            Json json = (Json) Results.unwrap(resolver.resolve(Reflection.getOrCreateKotlinClass(Json.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
            try {
                // Example: a stored text of "abc" with its quotes decodes to abc, while the JSON
                // literal null decodes to null and falls back to the default below.
                token = json.decodeFromString(SerializersKt.serializer(json.getSerializersModule(), Reflection.nullableTypeOf(String.class)), stored);
            } catch (SerializationException e) {
                Logger.log(AppContext.getResolver().getLogger(), "String decoding of " + companion.getClass() + " went wrong: " + e.getMessage(), null, new Object[0], 6);
                throw e;
            }
            if (token == null) {
                token = defaultValue;
            }
        } else {
            token = defaultValue;
        }
        return this.fallbackSelector.invoke(localStorage, defaultValue, token);
    }
}
