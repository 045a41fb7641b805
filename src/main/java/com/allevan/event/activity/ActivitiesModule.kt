/*
 * Wires the activities feature. Each Feature decodes its params with the bound Json, builds its
 * fragment from them and derives a redirection hash. The module binds both features, the activity
 * stores, the "MyActivities" FavoritesManager, the IsInMyActivities condition and two view models.
 * Everything that touches favourites goes through myActivities, so the condition and both view
 * models share the one Long-keyed manager bound as SINGLETON.
 */
package com.allevan.event.activity

import activitylist.ui.ActivitiesListFragment
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.activities.ActivityDetailViewModel
import app.contentactivity.ContentActivityRepository
import app.contentactivity.ContentActivityStore
import binding.BindingKind
import com.allevan.event.activity.conditions.IsInMyActivitiesCondition
import com.allevan.event.activity.viewmodel.ActivitiesListViewModel
import com.allevan.interfacekit.favorites.FavoritesManager
import com.allevan.interfacekit.filtering.FilteringHandler
import com.allevan.interfacekit.navigation.feature.info.FeatureKey
import com.allevan.interfacekit.navigation.layout.RedirectionHash
import condition.Condition
import dependencies.get
import feature.Feature
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import localization.locale
import modules.FeatureModule
import registry.FeatureRegistrar
import repository.ActivityRepository
import resolution.FeatureResolver
import result.unwrap
import support.FeatureBindings
import timezone.TimezoneProvider
import ui.activitydetail.ActivityDetailFragment
import viewmodel.ActivityViewModel

/** Feature "Event.Activities": decodes an ActivitiesListData and shows it in an ActivitiesListFragment. */
class ActivitiesListFeature : Feature() {
    override fun getFeatureKey() = KEY

    /**
     * Params that do not match ActivitiesListData make decoding throw.
     */
    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(ActivitiesListData.serializer(), params)

    /**
     * The cast relies on params coming from decodeParams above.
     */
    override fun createFragment(params: Any): Fragment =
        ActivitiesListFragment(ActivitiesListLayoutData(params as ActivitiesListData, redirectionHash(params)))

    /** One list per analytics screen name. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as ActivitiesListData).analytics.screenName)

    companion object {
        // The feature name used both for binding and in redirection hashes.
        val KEY = FeatureKey("Event.Activities")
    }
}

/** Feature "Event.ActivityDetail": decodes an ActivityDetailLayoutData and shows it in an ActivityDetailFragment. */
class ActivityDetailFeature : Feature() {
    override fun getFeatureKey() = KEY

    override fun decodeParams(params: JsonElement): Any = get<Json>().decodeFromJsonElement(ActivityDetailLayoutData.serializer(), params)

    /**
     * Any redirectionHash in the params is replaced by one built from activityId. For example,
     * activity 42 gives the hash's second part "42".
     */
    override fun createFragment(params: Any): Fragment =
        ActivityDetailFragment((params as ActivityDetailLayoutData).copy(redirectionHash = redirectionHash(params)))

    /** One detail per activity. */
    override fun redirectionHash(params: Any) = RedirectionHash(KEY, (params as ActivityDetailLayoutData).activityId.toString())

    companion object {
        val KEY = FeatureKey("Event.ActivityDetail")
    }
}

/**
 * The activities' bindings: the list and detail features and view models, the activities of the event
 * database, the user's favourite activities ("MyActivities", kept in local storage) and the condition on them.
 */
class ActivitiesModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        // Features are bound under their keys through FeatureBindings.
        FeatureBindings.bindFeature(registrar, ActivitiesListFeature.KEY) { _, _ -> ActivitiesListFeature() }
        FeatureBindings.bindFeature(registrar, ActivityDetailFeature.KEY) { _, _ -> ActivityDetailFeature() }
        // Activity reads run on Dispatchers.IO.
        registrar.bind(ContentActivityStore::class, BindingKind.SINGLETON, Unit) { resolver, _ -> ContentActivityRepository(resolver.get(), Dispatchers.IO) }
        registrar.bind(ActivityRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> ActivityRepository(resolver.get(), resolver.get(), resolver.get(), resolver.get()) }
        // The qualifier also serves as the manager's name, and ids are serialized as Long.
        registrar.bind(FavoritesManager::class, BindingKind.SINGLETON, MY_ACTIVITIES) { resolver, _ ->
            FavoritesManager(resolver.get<Context>(), MY_ACTIVITIES, Long.serializer())
        }
        // PROVIDER gives a new condition each time, all of them reading the shared favourites.
        registrar.bind(Condition::class, BindingKind.PROVIDER, IsInMyActivitiesCondition.conditionKey) { resolver, _ ->
            IsInMyActivitiesCondition(myActivities(resolver))
        }
        // The view model is bound under its class. The caller's params are passed on to resolve
        // the FilteringHandler, and unwrap takes its value or fails.
        registrar.bind(ViewModel::class, BindingKind.PROVIDER, ActivitiesListViewModel::class.java) { resolver, params ->
            val filtering = resolver.get(FilteringHandler::class, Unit, params).unwrap() as FilteringHandler
            ActivitiesListViewModel(filtering, resolver.get(), myActivities(resolver), resolver.get(), resolver.locale)
        }
        // Requests for ActivityViewModel get an ActivityDetailViewModel, with the zone from
        // TimezoneProvider.
        registrar.bind(ViewModel::class, BindingKind.PROVIDER, ActivityViewModel::class.java) { resolver, _ ->
            ActivityDetailViewModel(resolver.get(), resolver.get(), myActivities(resolver), resolver.get(), resolver.get<TimezoneProvider>().zoneId)
        }
    }

    /**
     * Nothing needs to run after binding.
     */
    override fun bindResolver(resolver: FeatureResolver) {}

    companion object {
        /** The qualifier of the favourite activities' ids. */
        const val MY_ACTIVITIES = "MyActivities"

        /**
         * The cast is unchecked because the binding's type argument is erased. It depends on the
         * MY_ACTIVITIES binding being built with Long.serializer().
         */
        @Suppress("UNCHECKED_CAST")
        fun myActivities(resolver: FeatureResolver) = resolver.resolve(FavoritesManager::class, MY_ACTIVITIES) as FavoritesManager<Long>
    }
}
