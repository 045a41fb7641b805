package app.notification.register;

import jj.p_2;

import kj.k;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class PushTokenWriterFactory extends kj.l_2 implements p_2 {
    public static final PushTokenWriterFactory INSTANCE = new PushTokenWriterFactory();

    public PushTokenWriterFactory() {
        super(2);
    }

    @Override
    public final Object u(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        k.e(key, "key");
        k.e(container, "container");
        // Stateless and shared. The writer's constructor takes container then key, unlike the
        // reader.
        return new PushTokenWriter(container, key);
    }
}
