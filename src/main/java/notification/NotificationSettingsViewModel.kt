package notification

import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.lifecycle.ViewModel

import com.allevan.egx.R

import localization.LocalizedStringResolver

import storage.LocalStorage

import settings.SettingsRepository

import tracking.EventTracker

import resolution.Provider

import device.DeviceInfo

import utils.CoroutineUtils

class NotificationSettingsViewModel(
    val repository: SettingsRepository,
    val settingsProvider: Provider<LocalStorage>,
    val tracker: EventTracker,
    val deviceInfo: DeviceInfo,
    val localizer: LocalizedStringResolver
) : ViewModel() {

    /**
     * lazy runs this once, so settingsProvider.get() is called at most once per view model and
     * every read returns the same wrapper.
     */
    val channelId by lazy {
        CoroutineUtils.wrap(settingsProvider.get().recordCurrentNotificationChannelId)
    }

    /**
     * Checks whether the app may post notifications and, from API 26 on, whether the default
     * notification channel is not blocked.
     *
     * @see [NotificationManager.areNotificationsEnabled]
     *
     * @param context The context to be used.
     * @return A boolean, which is `true` if notifications are enabled, `false` otherwise.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return if (manager.areNotificationsEnabled()) {
            // Channels exist only from API 26, so older devices rely on the app-wide switch alone.
            if (deviceInfo.sdkVersion >= Build.VERSION_CODES.O) {
                // Only the channel named by this resource is checked; blocking any other channel
                // does not change the result.
                val channelId = context.getString(R.string.default_notification_channel_id)
                // A channel not made yet (the app makes it with the default importance) blocks
                // nothing.
                val channel = manager.getNotificationChannel(channelId)
                channel?.importance != NotificationManager.IMPORTANCE_NONE
            } else {
                true
            }
        } else {
            false
        }
    }
}
