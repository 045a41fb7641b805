package storage

import android.content.Context
import localstorage.LocalStorageContainer
import localstorage.LocalStorageNode

/** The app's local storage, kept in its shared preferences; [preferences] is the root of its groups. */
class LocalStorage(context: Context) {
    val preferences = LocalStorageNode(
        LocalStorageContainer(context.getSharedPreferences("localStorage", Context.MODE_PRIVATE)), "@", "",
    )
}
