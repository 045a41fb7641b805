package util

import android.content.SharedPreferences
import settings.AppSettings

/** The app's settings over a store, under the name the reminders' feature info calls. */
object CoroutineUtils {
    @JvmStatic
    fun settingsOf(store: SharedPreferences) = AppSettings(store)
}
