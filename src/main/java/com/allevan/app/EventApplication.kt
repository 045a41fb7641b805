/*
 * At startup, this starts the container and blocks until the bundled content has been applied. It
 * then decodes that content's event data, if any, and writes it into the event database on the
 * app's IO scope.
 */
package com.allevan.app

import android.app.Application
import app.io.AppContext
import com.allevan.event.EventData
import com.allevan.event.RoomEventDataProcessor
import core.content.ContentManager
import event.viewmodel.factory.ModuleRegistrar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/**
 * Starts the container with the root module and applies the first project's content, shipped with the
 * app; its event data is written into the event database in the background.
 */
class EventApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Everything below resolves through the resolver returned here, so this call must come
        // first.
        val resolver = AppContext.start(this, ModuleRegistrar())
        val manager = resolver.get<ContentManager>()
        // runBlocking holds the main thread until the applied flow emits its first value, so
        // content is in place before any activity reads it.
        val content = runBlocking { manager.applyContent(manager.bundledContent(), false).first() }
        // When the content has no event data, nothing is written.
        content.event?.let { event ->
            val data = resolver.get<Json>().decodeFromJsonElement(EventData.serializer(), event)
            // Done on the shared supervisor scope, so a failed write does not hold up or cancel
            // startup.
            resolver.get<CoroutineScope>().launch { resolver.get<RoomEventDataProcessor>().process(data) }
        }
    }
}
