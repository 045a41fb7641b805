/*
 * Wraps shared preferences with a delegate for one boolean flag, false until written; PROPERTIES
 * lists the class's properties by reference, the store itself among them.
 */
package settings

import android.content.SharedPreferences
import storage.StoredValueDelegate
import kotlin.reflect.KProperty

/** The app's own flags in its shared preferences [store]: whether the feature info was shown. */
class AppSettings(val store: SharedPreferences) {
    @JvmField
    val infoShown = StoredValueDelegate(store, false)

    companion object {
        /** The settings' properties in declaration order; a flag is stored under its property's name. */
        @JvmField
        val PROPERTIES: Array<KProperty<Any>> = arrayOf(AppSettings::store, AppSettings::infoShown)
    }
}
