/*
 * Persists two values for notification registration in a local storage group named
 * notificationRepository under the given parent node: the last Registration and the current push
 * token. Each value is reached through a LocalStoragePropertyDelegate built from a reader factory
 * and a writer factory, which turn JSON strings in the group's container into values and back.
 */
package app.notification.register;

import com.allevan.core.notification.repository.Registration;

import localstorage.LocalStorageGroup;
import localstorage.LocalStorageNode;
import localstorage.LocalStorageProperty;
import localstorage.LocalStoragePropertyDelegate;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class NotificationRepository extends LocalStorageGroup {
    /**
     * These property references are handed to the delegates' getValue. Index 0 belongs to
     * lastRegistration and index 1 to currentPushToken, so the order here must match the getters
     * below.
     */
    public static final KProperty<Object>[] delegates = new KProperty[] {Reflection.property1(new PropertyReference1Impl(NotificationRepository.class, "lastRegistration", "getLastRegistration()Lcom/allevan/core/localstorage/LocalStorageProperty;", 0)), Reflection.property1(new PropertyReference1Impl(NotificationRepository.class, "currentPushToken", "getCurrentPushToken()Lcom/allevan/core/localstorage/LocalStorageProperty;", 0))};
    public final LocalStoragePropertyDelegate pushTokenProperty;
    public final LocalStoragePropertyDelegate lastRegistrationProperty;

    public NotificationRepository(final LocalStorageNode parent) {
        super("notificationRepository", parent);
        RegistrationReaderFactory registrationReaderFactory = new RegistrationReaderFactory();
        RegistrationWriterFactory registrationWriterFactory = RegistrationWriterFactory.INSTANCE;
        this.lastRegistrationProperty = new LocalStoragePropertyDelegate<>(registrationReaderFactory, registrationWriterFactory);
        // When nothing is stored, the push token reader falls back to this String, whereas the
        // registration reader falls back to null.
        String defaultPushToken = new String();
        PushTokenReaderFactory pushTokenReaderFactory = new PushTokenReaderFactory(defaultPushToken);
        PushTokenWriterFactory pushTokenWriterFactory = PushTokenWriterFactory.INSTANCE;
        this.pushTokenProperty = new LocalStoragePropertyDelegate<>(pushTokenReaderFactory, pushTokenWriterFactory);
    }

    public final LocalStorageProperty<Registration> getLastRegistration() {
        return this.lastRegistrationProperty.getValue(this, delegates[0]);
    }

    public final LocalStorageProperty<String> getCurrentPushToken() {
        return this.pushTokenProperty.getValue(this, delegates[1]);
    }
}
