package com.allevan.app

import android.app.Application
import app.io.AppContext
import core.content.ContentManager
import event.viewmodel.factory.ModuleRegistrar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** Starts the container with the root module and applies the first project's content, shipped with the app. */
class EventApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        val manager = AppContext.start(this, ModuleRegistrar()).get<ContentManager>()
        runBlocking { manager.applyContent(manager.bundledContent(), false).first() }
    }
}
