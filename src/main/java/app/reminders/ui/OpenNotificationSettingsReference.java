package app.reminders.ui;

import android.content.Intent;

import androidx.fragment.app.o_2;
import androidx.fragment.app.u;

import base.UnitValue;

import compat.ContextActions;

import functions.Func0;

import kotlinrt.MethodReference;

import reflection.PropertyRef;

public final class OpenNotificationSettingsReference extends MethodReference implements Func0 {
    public OpenNotificationSettingsReference(RemindersFragment fragment) {
        super(0, fragment, RemindersFragment.class, "openNotificationSettings", "openNotificationSettings()V", 0);
    }

    @Override
    public final Object call() {
        o_2 fragment = (RemindersFragment) this.receiver;
        PropertyRef<Object>[] properties = RemindersFragment.PROPERTIES;
        Intent intent = new Intent();
        // Standard Android action for an app's notification settings; the package extra selects
        // this app's page.
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("android.provider.extra.APP_PACKAGE", fragment.f0().getPackageName());
        u host = fragment.J;
        // Starting the activity needs an attached host, so a detached fragment fails here with
        // IllegalStateException and nothing is launched.
        if (host == null) {
            throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
        }
        Object lock = ContextActions.lock;
        ContextActions.Starter.start(host.s, intent, null);
        return UnitValue.VALUE;
    }
}
