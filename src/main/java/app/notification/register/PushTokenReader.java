package app.notification.register;

import app.io.AppContext;

import condition.ConditionParameter;

import di.Dependencies;

import resolution.FeatureResolver;

import java.util.Arrays;

import jj.q_2;

import kj.y_2;

import localstorage.LocalStorage;
import localstorage.LocalStorageContainer;
import localstorage.LocalStorageKey;

import logging.Logger;

import registration.FeatureParams;

import serializers.SerializerLookup;

import yi.o_2;

/**
 * Reads the push token stored under one key, falls back to the default when nothing usable is
 * stored, then passes the result through the fallback selector.
 */
public final class PushTokenReader extends kj.l_2 implements jj.a_2 {
    public final LocalStorageKey key;
    public final LocalStorageContainer container;
    public final q_2 fallbackSelector;
    public final Object defaultValue;

    public PushTokenReader(LocalStorageKey key, LocalStorageContainer container, q_2 fallbackSelector, Object defaultValue) {
        super(0);
        this.key = key;
        this.container = container;
        this.fallbackSelector = fallbackSelector;
        this.defaultValue = defaultValue;
    }

    @Override
    public final Object c() {
        LocalStorageKey key = this.key;
        // the "@" namespace is stored under the name "project"
        String namespace = "project";
        if (!kj.k.a(key.getNamespace(), "@")) {
            namespace = key.getNamespace();
        }
        LocalStorageContainer container = this.container;
        LocalStorage localStorage = new LocalStorage(namespace, container);
        // A null string means no token was ever written, and the default is returned without
        // decoding.
        String stored = container.getString(key);
        Object defaultValue = this.defaultValue;
        Object token;
        if (stored != null) {
            ConditionParameter.Companion companion = ConditionParameter.Companion;
            FeatureResolver resolver = AppContext.getFeatureResolver();
            km.a_2 json = (km.a_2) Dependencies.unwrap(resolver.resolve(y_2.a(km.a_2.class), o_2.a, new FeatureParams(Arrays.copyOf(new Object[0], 0))));
            // Decoding failures are logged and rethrown, so an unreadable entry breaks every read
            // until a new token is written.
            try {
                token = json.c(SerializerLookup.serializer(json.b, y_2.c(String.class)), stored);
            } catch (gm.j_2 e) {
                Logger.error(AppContext.getFeatureResolver().getLogger(), "String decoding of " + companion.getClass() + " went wrong: " + e.getMessage(), null, new Object[0], 6);
                throw e;
            }
            // A stored JSON null is treated like an absent token.
            if (token == null) {
                token = defaultValue;
            }
        } else {
            token = defaultValue;
        }
        return this.fallbackSelector.i(localStorage, defaultValue, token);
    }
}
