/*
 * Stores a push token by encoding it as a nullable JSON String and writing that text under its key
 * in the container.
 */
package app.notification.register;

import app.io.AppContext;

import result.Results;

import resolution.FeatureResolver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.StringFormat;
import kotlinx.serialization.json.Json;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

import registration.FeatureParams;

import kotlinx.serialization.SerializersKt;

import kotlin.Unit;

public final class PushTokenWriter extends Lambda implements Function1 {
    public final LocalStorageContainer container;
    public final LocalStorageKey key;

    public PushTokenWriter(LocalStorageContainer container, LocalStorageKey key) {
        super(1);
        this.container = container;
        this.key = key;
    }

    @Override
    public final Object invoke(Object value) {
        FeatureResolver resolver = AppContext.getResolver();
        // The Json format is resolved anew on every write, using the qualifier "localStorage".
        StringFormat format = (StringFormat) Results.unwrap(resolver.resolve(Reflection.getOrCreateKotlinClass(Json.class), "localStorage", new FeatureParams(new Object[0])));
        // Example: abc is written as "abc" with quotes. A null value is written as the text null,
        // which the reader turns back into its default.
        String encoded = format.encodeToString(SerializersKt.serializer(format.getSerializersModule(), Reflection.nullableTypeOf(String.class)), value);
        this.container.putString(this.key, encoded);
        return Unit.INSTANCE;
    }
}
