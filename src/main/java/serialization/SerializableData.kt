package serialization

import android.os.Bundle
import condition.ConditionParameter
import dependencies.get
import kotlinx.serialization.json.Json

/** Keeps [data] under [key] as JSON text. */
fun <T> Bundle.putData(key: String, data: ConditionParameter<T>) {
    @Suppress("UNCHECKED_CAST")
    putString(key, get<Json>().encodeToString(data.serializer(), data as T))
}
