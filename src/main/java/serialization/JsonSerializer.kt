/*
 * Parses text into a JsonElement tree with the given Json; malformed text throws.
 */
package serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/** Reads the services' JSON answers. */
class JsonSerializer(private val json: Json) {
    fun parse(text: String): JsonElement = json.parseToJsonElement(text)
}
