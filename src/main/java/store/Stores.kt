/*
 * Built only through of; current reads the stored auth token afresh on each call, with a new
 * settings object over the same preferences.
 */
package store

import android.content.SharedPreferences
import settings.showclixSettings

/** The member logins kept in a store: current() is the current one, whose value() is its auth token (null when none is kept). */
class Stores private constructor(private val store: SharedPreferences) {
    fun current() = Login(showclixSettings(store).authToken.get())

    class Login(private val token: String?) {
        fun value(): Any? = token
    }

    companion object {
        fun of(store: SharedPreferences) = Stores(store)
    }
}
