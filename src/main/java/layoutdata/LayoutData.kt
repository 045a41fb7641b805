package layoutdata

import android.os.Bundle
import dependencies.get
import kotlinx.serialization.json.Json

/** What a screen shows (layout.LayoutData), under the name the performers list gives it. */
interface LayoutData : layout.LayoutData {
    companion object
}

/** Keeps [value] under [key] as JSON text, to be read back with getString and decoded. */
inline fun <reified T> Bundle.putLayoutData(key: String, value: T) = putString(key, get<Json>().encodeToString(value))
