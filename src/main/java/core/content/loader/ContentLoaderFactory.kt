/*
 * Chains the over-the-air content steps. fetchOtaContent asks the content server for the project's
 * OTAContent and downloads the document that names. processOtaContent then may write the
 * document's event data and keeps the content in the ContentManager. Both are cold flows, so no
 * request runs until a collector subscribes, and network or decode failures are not caught here
 * but reach the collector.
 */
package core.content.loader

import com.allevan.core.content.manager.Content
import com.allevan.core.content.ota.OTAContent
import com.allevan.core.content.projectswitcher.EnvironmentConfig
import com.allevan.event.EventData
import com.allevan.event.RoomEventDataProcessor
import core.content.ContentManager
import http.HttpClient
import http.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Loads a project's content over the air: the content server names the project's current content
 * (an [OTAContent] at "<url>/content/<project>"), whose document is fetched, then processed for the
 * content manager.
 */
class ContentLoaderFactory(
    private val manager: ContentManager,
    private val http: HttpClient,
    private val json: Json,
    private val processor: RoomEventDataProcessor,
) {
    /** The project's content document; null when the server names none. [timeoutMillis], when given, bounds each request. */
    fun fetchOtaContent(config: EnvironmentConfig, timeoutMillis: Int?): Flow<Content?> = flow {
        // For config.url U and project P, the request goes to U/content/P. The same timeout also
        // bounds the second request.
        val ota = json.decodeFromString(OTAContent.serializer(), fetch("${config.url}/content/${config.project}", timeoutMillis))
        // A null url in the OTAContent emits null without making a second request.
        emit(ota.url?.let { json.decodeFromString(Content.serializer(), fetch(it, timeoutMillis)) })
    }

    /**
     * Keeps [content] as its project's, with its event data written into a new event database when
     * [withEventData]: in [scope] without waiting when given, else before the content is handed on.
     */
    fun processOtaContent(content: Content, withEventData: Boolean, scope: CoroutineScope?): Flow<Content> = flow {
        // Event data is decoded only when withEventData is true and the content has an event
        // element; otherwise nothing is written.
        val data = content.event?.takeIf { withEventData }?.let { json.decodeFromJsonElement(EventData.serializer(), it) }
        if (data != null) {
            // With a scope, processing runs beside this flow, and its failure does not stop the
            // content from being kept. Without one, the flow waits for processing, and a failure
            // ends it before keep runs.
            if (scope != null) scope.launch { processor.process(data) } else processor.process(data)
        }
        manager.keep(content)
        emit(content)
    }

    /**
     * Takes only the first body the client's flow emits and decodes it as UTF-8.
     */
    private suspend fun fetch(url: String, timeoutMillis: Int?): String =
        http.execute(Request.Builder().url(url).build(), timeoutMillis).first().decodeToString()
}
