/*
 * Shared decoding step for widget parameters. It first checks that parameters are present, then
 * decodes them with the Json instance taken from the app resolver, and turns decode errors into a
 * logged DecodeException.
 */
package widgets

import app.io.AppContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import logging.logError
import widget.WidgetException

/** A widget's [params] decoded with [serializer]: none are missing parameters, undecodable ones (logged) a decode failure. */
internal fun <T> decodeWidgetParameters(params: JsonElement?, serializer: KSerializer<T>): T {
    // A null element fails here, before the resolver is consulted.
    params ?: throw WidgetException.MissingParametersException()
    val container = AppContext.getResolver()
    return try {
        container.get<Json>().decodeFromJsonElement(serializer, params)
    } catch (e: IllegalArgumentException) {
        container.logger.logError("JsonElement decoding of ${serializer.descriptor.serialName} went wrong: ${e.message}")
        // Only the message reaches the log; the thrown exception carries the parameters.
        throw WidgetException.DecodeException(params)
    }
}
