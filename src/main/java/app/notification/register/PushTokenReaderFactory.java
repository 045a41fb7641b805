package app.notification.register;

import jj.p_2;

import kj.k;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class PushTokenReaderFactory extends kj.l_2 implements p_2 {
    public final Object defaultValue;

    public PushTokenReaderFactory(String defaultValue) {
        super(2);
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object u(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        k.e(key, "key");
        k.e(container, "container");
        // Every reader this factory creates gets the same default, which is returned when no token
        // is stored.
        return new PushTokenReader(key, container, PushTokenFallbackSelector.INSTANCE, defaultValue);
    }
}
