/*
 * Builds a PushTokenReader for a given key and container, giving it the shared
 * PushTokenFallbackSelector and the default token supplied to this factory's constructor.
 */
package app.notification.register;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class PushTokenReaderFactory extends Lambda implements Function2 {
    public final Object defaultValue;

    public PushTokenReaderFactory(String defaultValue) {
        super(2);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object invoke(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        // Both arguments must be non-null; a null fails here before any reader is built.
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(container, "container");
        return new PushTokenReader(key, container, PushTokenFallbackSelector.INSTANCE, defaultValue);
    }
}
