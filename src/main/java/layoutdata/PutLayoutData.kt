package layoutdata

import android.os.Bundle
import dependencies.get
import kotlinx.serialization.json.Json

/** Keeps [value] under [key] as JSON text, to be read back with getString and decoded. */
inline fun <reified T> Bundle.putLayoutData(key: String, value: T) = putString(key, get<Json>().encodeToString(value))
