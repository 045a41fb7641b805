/*
 * Creates a RegistrationWriter for a key and container, passing them to the writer in
 * container-then-key order; this single INSTANCE is the one NotificationRepository uses.
 */
package app.notification.register;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class RegistrationWriterFactory extends Lambda implements Function2 {
    public static final RegistrationWriterFactory INSTANCE = new RegistrationWriterFactory();

    public RegistrationWriterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        // A null key or container is rejected here, before any writer is built.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(container, "container");
        return new RegistrationWriter(container, key);
    }
}
