package serialization

import android.os.Bundle
import condition.ConditionParameter
import dependencies.get
import kotlinx.serialization.json.Json

/** Data that knows its own serializer (ConditionParameter), under the name the locations list gives it in its messages. */
object SerializableData {
    val Companion = ConditionParameter.Companion
}

/** Keeps [data] under [key] as JSON text. */
fun <T> Bundle.putData(key: String, data: ConditionParameter<T>) {
    @Suppress("UNCHECKED_CAST")
    putString(key, get<Json>().encodeToString(data.serializer(), data as T))
}
