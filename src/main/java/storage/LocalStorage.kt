package storage

import android.content.Context
import localstorage.LocalStorageContainer
import localstorage.LocalStorageKey
import localstorage.LocalStorageNode
import localstorage.LocalStorageProperty

/** The app's local storage, kept in its shared preferences; [preferences] is the root of its groups. */
class LocalStorage(context: Context) {
    val preferences = LocalStorageNode(
        LocalStorageContainer(context.getSharedPreferences("localStorage", Context.MODE_PRIVATE)), "@", "",
    )

    private val channelIdKey = LocalStorageKey("@", "currentNotificationChannelId")

    /** The notification channel the app posts on, as recorded when it made it. */
    val recordCurrentNotificationChannelId = LocalStorageProperty<String?>(
        { preferences.container.getString(channelIdKey) },
        { id -> id?.let { preferences.container.putString(channelIdKey, it) } },
    )
}
