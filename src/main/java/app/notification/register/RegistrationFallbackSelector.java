package app.notification.register;

import jj.q_2;

import kj.k;

import localstorage.LocalStorage;

/**
 * Always yields the value the reader chose; the storage view and default arguments are ignored.
 */
public final class RegistrationFallbackSelector extends kj.l_2 implements q_2 {
    public static final RegistrationFallbackSelector INSTANCE = new RegistrationFallbackSelector();

    public RegistrationFallbackSelector() {
        super(3);
    }

    @Override
    public final Object i(Object localStorage, Object defaultValue, Object storedValue) {
        k.e((LocalStorage) localStorage, "<anonymous parameter 0>");
        return storedValue;
    }
}
