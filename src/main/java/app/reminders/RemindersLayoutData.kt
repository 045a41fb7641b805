package app.reminders

import kotlinx.serialization.Serializable

/**
 * The reminders layout's params: its title, the intervals offered (minutes, text key), the notification
 * state's texts and the texts of the buttons that ask for the permission and open the notification settings.
 */
@Serializable
data class RemindersLayoutData(
    val title: String,
    val intervals: List<Interval>,
    val notificationsOn: String,
    val notificationsOff: String,
    val allowNotifications: String,
    val openSettings: String,
) {
    @Serializable
    data class Interval(val minutes: Int, val text: String)
}
