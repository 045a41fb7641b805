/*
 * Builds a PushTokenWriter for a key and container, swapping their order to suit the writer's
 * constructor, which takes the container first; one shared instance serves every call.
 */
package app.notification.register;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class PushTokenWriterFactory extends Lambda implements Function2 {
    public static final PushTokenWriterFactory INSTANCE = new PushTokenWriterFactory();

    public PushTokenWriterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        // A null key or container fails here before any writer exists.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(container, "container");
        return new PushTokenWriter(container, key);
    }
}
