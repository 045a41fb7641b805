/*
 * Builds a RegistrationReader for the key and container handed in by the storage delegate. It uses
 * the shared RegistrationFallbackSelector and null as the default, so a missing registration reads
 * as null.
 */
package app.notification.register;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class RegistrationReaderFactory extends Lambda implements Function2 {
    public RegistrationReaderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        // Null arguments fail here before a reader is created.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(container, "container");
        return new RegistrationReader(key, container, RegistrationFallbackSelector.INSTANCE, null);
    }
}
