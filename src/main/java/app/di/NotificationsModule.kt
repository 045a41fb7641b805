/*
 * Registers the bindings for notifications and reminders. Once the container is built, it creates
 * the default notification channel and stores its id. register only declares factories, and
 * nothing here resolves a dependency until the factory itself runs. bindResolver runs after all
 * modules are loaded, so it can resolve bindings from any module.
 */
package app.di

import android.content.Context
import androidx.lifecycle.ViewModel
import app.reminders.RemindersFeature
import app.reminders.ui.ReminderInfoPresenter
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import binding.BindingKind
import com.allevan.egx.R
import configuration.ConfigurationRepository
import core.content.ContentManager
import device.DeviceInfo
import environment.Environment
import featureinfo.FeatureInfoRepository
import http.HttpClient
import localization.LocalizedStringResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import modules.FeatureModule
import navigation.NavigationResolver
import navigation.Navigator
import notification.NotificationSettingsViewModel
import registration.RegistrationStorage
import registry.FeatureRegistrar
import remotestate.RemoteStateStore
import resolution.FeatureResolver
import resolution.Provider
import serialization.JsonSerializer
import service.NotificationService
import settings.SettingsRepository
import storage.LocalStorage
import support.FeatureBindings
import token.TokenRepository
import tracking.EventTracker

/**
 * What push messages and their registration use: local storage, the services' environment and HTTP
 * client, the device, and the token's receiver; the reminders feature, its feature info and the notification settings.
 * At start it makes the default notification channel and records it.
 */
class NotificationsModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // Binds the resolver's unqualified Json again under the localStorage qualifier, so
        // qualified lookups get that same instance.
        registrar.bind(Json::class, BindingKind.SINGLETON, "localStorage") { resolver, _ -> resolver.get<Json>() }
        // limitedParallelism(1) lets only one IO worker run at a time, so work in this scope runs
        // one task after another. The supervisor job keeps a failed child from cancelling the
        // others.
        registrar.bind(CoroutineScope::class, BindingKind.SINGLETON, "singleThreadScope") { _, _ ->
            CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
        }
        // The services base url is read once, from the services_url string resource.
        registrar.bind(Environment::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            Environment(resolver.get<Context>().getString(R.string.services_url))
        }
        registrar.bind(HttpClient::class, BindingKind.SINGLETON, Unit) { _, _ -> HttpClient() }
        registrar.bind(DeviceInfo::class, BindingKind.SINGLETON, Unit) { _, _ -> DeviceInfo() }
        registrar.bind(ConfigurationRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            ConfigurationRepository(resolver.get<ContentManager>())
        }
        registrar.bind(RegistrationStorage::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            RegistrationStorage(resolver.get<ContentManager>())
        }
        registrar.bind(EventTracker::class, BindingKind.SINGLETON, Unit) { _, _ -> EventTracker() }
        registrar.bind(JsonSerializer::class, BindingKind.SINGLETON, Unit) { resolver, _ -> JsonSerializer(resolver.get<Json>()) }
        // TokenRepository resolves to the NotificationService binding, so token calls go to that
        // service; as a provider binding it is looked up again on each request.
        registrar.bind(TokenRepository::class, BindingKind.PROVIDER, Unit) { resolver, _ -> resolver.get<NotificationService>() }
        // The name is qualified by package because the container's FeatureResolver is also
        // imported.
        registrar.bind(routing.FeatureResolver::class, BindingKind.SINGLETON, Unit) { resolver, _ ->
            routing.FeatureResolver(resolver.get<NavigationResolver>())
        }
        registrar.bind(RemoteStateStore::class, BindingKind.SINGLETON, Unit) { _, _ -> RemoteStateStore() }
        registrar.bind(SettingsRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> SettingsRepository(resolver.get<LocalStorage>()) }
        // The notification settings view model is bound as a ViewModel keyed by its class. It gets
        // LocalStorage as a Provider over the resolver rather than as an instance.
        registrar.bind(ViewModel::class, BindingKind.PROVIDER, NotificationSettingsViewModel::class.java) { resolver, _ ->
            NotificationSettingsViewModel(
                resolver.get<SettingsRepository>(),
                Provider(LocalStorage::class, resolver, Unit),
                resolver.get<EventTracker>(),
                resolver.get<DeviceInfo>(),
                resolver.get<LocalizedStringResolver>(),
            )
        }
        // The reminders feature is registered under its key with the shared Json.
        FeatureBindings.bindFeature(registrar, RemindersFeature.KEY) { resolver, _ -> RemindersFeature(resolver.get<Json>()) }
        registrar.bind(FeatureInfoRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> FeatureInfoRepository(resolver.get<NavigationResolver>()) }
        registrar.bind(ReminderInfoPresenter::class, BindingKind.PROVIDER, Unit) { resolver, _ ->
            ReminderInfoPresenter(resolver.get<Navigator>(), resolver.get<FeatureInfoRepository>(), Provider(LocalStorage::class, resolver, Unit))
        }
    }

    override fun bindResolver(resolver: FeatureResolver) {
        // This runs after every module is registered (see AppContext.start), so Context and
        // LocalStorage resolve here.
        val context = resolver.get<Context>()
        // The channel id and name come from string resources. Creating a channel with an existing
        // id is allowed by the platform and updates its name.
        val channel = NotificationChannelCompat.Builder(
            context.getString(R.string.default_notification_channel_id),
            NotificationManagerCompat.IMPORTANCE_DEFAULT,
        ).setName(context.getString(R.string.default_notification_channel_name)).build()
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
        // Stores the created channel's id on every start.
        resolver.get<LocalStorage>().recordCurrentNotificationChannelId.set(channel.id)
    }
}
