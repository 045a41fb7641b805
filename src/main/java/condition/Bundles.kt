package condition

import android.os.Bundle
import dependencies.get
import kotlinx.serialization.json.Json

/** Keeps [value] in the bundle as JSON text under [key]. */
fun <T : ConditionParameter<T>> Bundle.putEncoded(key: String, value: T) = putString(key, get<Json>().encodeToString(value.serializer(), value))
