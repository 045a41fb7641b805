/*
 * Declares three nullable string values in a Store, each under its own fixed key and null until
 * written; the top-level function wraps shared preferences in a Store to build the settings.
 */
package settings

import android.content.SharedPreferences
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import persistence.Store

/** The ticketing login's tokens, kept in a store: the member's auth token and id, and a magic-link token waiting to be verified. */
class ShowclixSettings(store: Store) {
    val authToken = store.value("showclix.authToken", String.serializer().nullable, null)
    val userIdToken = store.value("showclix.userIdToken", String.serializer().nullable, null)
    val connectMemberToken = store.value("showclix.connectMemberToken", String.serializer().nullable, null)
}

fun showclixSettings(store: SharedPreferences) = ShowclixSettings(Store(store))
