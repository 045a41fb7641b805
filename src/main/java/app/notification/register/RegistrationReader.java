package app.notification.register;

import app.io.AppContext;

import com.allevan.core.notification.repository.Registration;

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
 * Reads the Registration stored under one key, substitutes the default when nothing usable is
 * stored, then lets the fallback selector pick the result.
 */
public final class RegistrationReader extends kj.l_2 implements jj.a_2 {
    public final LocalStorageKey key;
    public final LocalStorageContainer container;
    public final q_2 fallbackSelector;
    public final Object defaultValue;

    public RegistrationReader(LocalStorageKey key, LocalStorageContainer container, q_2 fallbackSelector, Object defaultValue) {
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
        // A null string means the key was never written. The default is used without resolving or
        // running the decoder.
        String stored = container.getString(key);
        Object defaultValue = this.defaultValue;
        Object registration;
        if (stored != null) {
            ConditionParameter.Companion companion = ConditionParameter.Companion;
            FeatureResolver resolver = AppContext.getFeatureResolver();
            km.a_2 json = (km.a_2) Dependencies.unwrap(resolver.resolve(y_2.a(km.a_2.class), o_2.a, new FeatureParams(Arrays.copyOf(new Object[0], 0))));
            // A decoding failure is logged and rethrown, not replaced by the default, so a corrupt
            // entry fails every read until it is overwritten.
            try {
                registration = json.c(SerializerLookup.serializer(json.b, y_2.c(Registration.class)), stored);
            } catch (gm.j_2 e) {
                Logger.error(AppContext.getFeatureResolver().getLogger(), "String decoding of " + companion.getClass() + " went wrong: " + e.getMessage(), null, new Object[0], 6);
                throw e;
            }
            // A stored JSON null also falls back to the default.
            if (registration == null) {
                registration = defaultValue;
            }
        } else {
            registration = defaultValue;
        }
        // The selector receives the storage view, the default and the chosen value, and its return
        // is the final result.
        return this.fallbackSelector.i(localStorage, defaultValue, registration);
    }
}
