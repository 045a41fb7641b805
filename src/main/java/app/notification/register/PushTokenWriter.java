package app.notification.register;

import app.io.AppContext;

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
 * Encodes a token string and stores it under its key, overwriting any previous token.
 */
public final class PushTokenWriter extends kj.l_2 implements jj.l_2 {
    public final LocalStorageContainer container;
    public final LocalStorageKey key;

    public PushTokenWriter(LocalStorageContainer container, LocalStorageKey key) {
        super(1);
        this.container = container;
        this.key = key;
    }

    @Override
    public final Object n(Object value) {
        FeatureResolver resolver = AppContext.getFeatureResolver();
        // Resolved per write rather than cached, so each write uses the currently registered
        // format.
        gm.l_2 format = (gm.l_2) Dependencies.unwrap(resolver.resolve(y_2.a(km.a_2.class), "localStorage", new FeatureParams(Arrays.copyOf(new Object[0], 0))));
        String encoded = format.b(SerializerLookup.serializer(format.a(), y_2.c(String.class)), value);
        this.container.putString(this.key, encoded);
        return o_2.a;
    }
}
