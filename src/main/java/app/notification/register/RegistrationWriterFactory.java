package app.notification.register;

import jj.p_2;

import kj.k;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

public final class RegistrationWriterFactory extends kj.l_2 implements p_2 {
    public static final RegistrationWriterFactory INSTANCE = new RegistrationWriterFactory();

    public RegistrationWriterFactory() {
        super(2);
    }

    @Override
    public final Object u(Object rawKey, Object rawContainer) {
        LocalStorageKey key = (LocalStorageKey) rawKey;
        LocalStorageContainer container = (LocalStorageContainer) rawContainer;
        k.e(key, "key");
        k.e(container, "container");
        // Stateless and shared. Note that the writer takes the container first and the key second,
        // the reverse of the reader.
        return new RegistrationWriter(container, key);
    }
}
