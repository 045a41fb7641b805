package app.reminders

import kotlinx.serialization.Serializable

/** The reminders layout's params: its title, the intervals offered (minutes, text key) and the notification state's texts. */
@Serializable
data class RemindersLayoutData(
    val title: String,
    val intervals: List<Interval>,
    val notificationsOn: String,
    val notificationsOff: String,
) {
    @Serializable
    data class Interval(val minutes: Int, val text: String)
}
