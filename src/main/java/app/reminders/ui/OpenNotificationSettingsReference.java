/*
 * Function reference to RemindersFragment.openNotificationSettings that opens the system
 * notification settings screen for this app's package.
 */
package app.reminders.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.reflect.KProperty;


public final class OpenNotificationSettingsReference extends FunctionReferenceImpl implements Function0 {
    public OpenNotificationSettingsReference(RemindersFragment fragment) {
        super(0, fragment, RemindersFragment.class, "openNotificationSettings", "openNotificationSettings()V", 0);
    }

    @Override
    public final Object invoke() {
        Fragment fragment = (RemindersFragment) this.receiver;
        KProperty<Object>[] properties = RemindersFragment.PROPERTIES;
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // requireContext throws IllegalStateException when the fragment has no context, so a
        // detached fragment fails here, before the host check.
        intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.requireContext().getPackageName());
        Object host = fragment.getHost();
        // startActivity needs an attached host, and this explicit check raises a message that
        // names the fragment.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
