/*
 * Binds the event database source and the processor that writes content event data. The processor
 * gets the source's databases through a Provider.
 */
package com.allevan.event

import android.content.Context
import app.eventdb.EventDatabaseSource
import app.eventdb.RoomDatabaseHelper
import binding.BindingKind
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import modules.FeatureModule
import registry.FeatureRegistrar
import resolution.FeatureResolver

/** The event database: its source and the processor that writes the content's event data into it. */
class EventDataModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // The helper takes the shared scope for its background work.
        registrar.bind(EventDatabaseSource::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            RoomDatabaseHelper(resolver.get<Context>(), resolver.get<CoroutineScope>())
        }
        registrar.bind(RoomEventDataProcessor::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            val source = resolver.get<EventDatabaseSource>()
            // Each get() gives the source's database flow with nulls removed, so collectors only
            // see an opened database.
            RoomEventDataProcessor(resolver.get<Context>(), Provider { source.observeDatabase().filterNotNull() })
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
