/*
 * Final step of a Registration read: it receives the storage view, the default and the value the
 * reader resolved, and returns the resolved value as it is, never consulting the default.
 */
package app.notification.register;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import localstorage.LocalStorage;

public final class RegistrationFallbackSelector extends Lambda implements Function3 {
    public static final RegistrationFallbackSelector INSTANCE = new RegistrationFallbackSelector();

    public RegistrationFallbackSelector() {
        super(3);
    }

    @Override
    public final Object invoke(Object localStorage, Object defaultValue, Object storedValue) {
        Intrinsics.checkNotNullParameter((LocalStorage) localStorage, "<anonymous parameter 0>");
        return storedValue;
    }
}
