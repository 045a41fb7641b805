package app.schedule

import android.content.Context
import app.eventdb.EventDatabaseSource
import app.scheduledetail.ScheduleItemDetailFeature
import app.viewmodelfactory.AppViewModelFactory
import automation.AutomationController
import automation.AutomationTracker
import binding.BindingKind
import com.allevan.event.recipe.EventConfigurationTracker
import core.DispatcherProvider
import core.content.ContentManager
import details.DetailRepository
import eventinfo.EventInfo
import eventinfo.StateHolder
import icon.IconProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import locations.LocationRepository
import modules.FeatureModule
import registry.FeatureRegistrar
import remote.RemoteStateRepository
import remotestate.RemoteStateStore
import repository.ScheduleRepositoryImpl
import resolution.FeatureResolver
import session.SessionStore
import support.FeatureBindings
import timezone.TimezoneProvider

/**
 * What ScheduleModule's view models and the schedule item detail are built from (and the reminders icon: the
 * event recipe's tracker and the icons), and the detail's feature.
 */
class ScheduleDependenciesModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        fun repository(resolver: FeatureResolver) = ScheduleRepositoryImpl(resolver.get<EventDatabaseSource>(), Dispatchers.IO)
        registrar.bind(DetailRepository::class, BindingKind.PROVIDER, Unit) { resolver, _ -> repository(resolver) }
        registrar.bind(LocationRepository::class, BindingKind.PROVIDER, Unit) { resolver, _ -> repository(resolver) }
        registrar.bind(SessionStore::class, BindingKind.SINGLETON, Unit) { resolver, _ -> SessionStore(resolver.get<TimezoneProvider>()) }
        registrar.bind(EventInfo::class, BindingKind.SINGLETON, Unit) { resolver, _ -> EventInfo(resolver.get<ContentManager>()) }
        registrar.bind(StateHolder::class, BindingKind.SINGLETON, Unit) { resolver, _ -> StateHolder(resolver.get<Context>()) }
        registrar.bind(DispatcherProvider::class, BindingKind.SINGLETON, Unit) { _, _ -> DispatcherProvider() }
        registrar.bind(AutomationTracker::class, BindingKind.SINGLETON, Unit) { resolver, _ -> AutomationTracker(resolver.get<AutomationController>()) }
        registrar.bind(RemoteStateRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> RemoteStateRepository(resolver.get<RemoteStateStore>()) }
        registrar.bind(AppViewModelFactory::class, BindingKind.PROVIDER, Unit) { resolver, _ -> AppViewModelFactory(resolver) }
        registrar.bind(EventConfigurationTracker::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            EventConfigurationTracker(resolver.get<ContentManager>(), resolver.get<Json>())
        }
        registrar.bind(IconProvider::class, BindingKind.SINGLETON, Unit) { resolver, _ -> IconProvider(resolver.get<Context>()) }
        FeatureBindings.bindFeature(registrar, ScheduleItemDetailFeature.KEY) { resolver, _ -> ScheduleItemDetailFeature(resolver.get<Json>()) }
    }

    override fun bindResolver(resolver: FeatureResolver) {}
}
