package app.notification.register;

import jj.p_2;

import kj.k;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class RegistrationReaderFactory extends kj.l_2 implements p_2 {
    public RegistrationReaderFactory() {
        super(2);
    }

    @Override
    public final Object u(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        k.e(key, "key");
        k.e(container, "container");
        // No default is supplied, so a missing key or a stored null reads as null.
        return new RegistrationReader(key, container, RegistrationFallbackSelector.INSTANCE, null);
    }
}
