package app.notification.register;

import app.io.AppContext;

import com.allevan.core.notification.repository.Registration;

import di.Dependencies;

import resolution.FeatureResolver;

import java.util.Arrays;

import kj.y_2;

import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

import registration.FeatureParams;

import serializers.SerializerLookup;

import yi.o_2;

/**
 * Encodes a Registration and stores it as a string under its key, replacing any previous entry.
 */
public final class RegistrationWriter extends kj.l_2 implements jj.l_2 {
    public final LocalStorageContainer container;
    public final LocalStorageKey key;

    public RegistrationWriter(LocalStorageContainer container, LocalStorageKey key) {
        super(1);
        this.container = container;
        this.key = key;
    }

    @Override
    public final Object n(Object value) {
        FeatureResolver resolver = AppContext.getFeatureResolver();
        // The format is resolved on every write, so it always uses the currently registered one.
        gm.l_2 format = (gm.l_2) Dependencies.unwrap(resolver.resolve(y_2.a(km.a_2.class), "localStorage", new FeatureParams(Arrays.copyOf(new Object[0], 0))));
        String encoded = format.b(SerializerLookup.serializer(format.a(), y_2.c(Registration.class)), value);
        this.container.putString(this.key, encoded);
        return o_2.a;
    }
}
