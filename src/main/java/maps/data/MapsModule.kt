/*
 * Registers the maps' bindings with the feature registrar. It binds one locations repository and
 * one favourites manager as singletons, exposes that manager under the my-locations key as both a
 * location provider and an observable set, and adds the in-my-locations condition and the search
 * and geo map features. bindResolver does nothing.
 */
package maps.data

import android.content.Context
import binding.BindingKind
import com.allevan.maps.common.IsInMyLocationsCondition
import com.allevan.maps.geomap.GeoMapFeature
import condition.Condition
import favorites.FavoritesManager
import keys.MapsFeatureKeys
import location.LocationProvider
import maps.search.LocationSearchFeature
import modules.FeatureModule
import observable.ObservableSet
import registry.FeatureRegistrar
import resolution.FeatureResolver
import support.FeatureBindings

/** The maps' data and features: the event's locations, my locations (also under "myLocations"), the locations search and the geo map. */
class MapsModule : FeatureModule {
    override fun register(registrar: FeatureRegistrar) {
        registrar.bind(LocationsRepository::class, BindingKind.SINGLETON, Unit) { resolver, _ -> LocationsRepository(resolver.get()) }
        registrar.bind(FavoritesManager::class, BindingKind.SINGLETON, Unit) { resolver, _ -> FavoritesManager(resolver.get<Context>()) }
        // Both the provider and the set binding return the favourites manager bound above as a
        // singleton, so they share its state.
        registrar.bind(LocationProvider::class, BindingKind.PROVIDER, MY_LOCATIONS) { resolver, _ -> resolver.get<FavoritesManager>() }
        registrar.bind(ObservableSet::class, BindingKind.PROVIDER, MY_LOCATIONS) { resolver, _ -> resolver.get<FavoritesManager>() }
        // The condition wraps that same manager, so it follows the user's current my locations.
        registrar.bind(Condition::class, BindingKind.PROVIDER, IsInMyLocationsCondition.CONDITION_KEY) { resolver, _ ->
            IsInMyLocationsCondition(resolver.get<FavoritesManager>())
        }
        FeatureBindings.bindFeature(registrar, MapsFeatureKeys.locationsSearch) { _, _ -> LocationSearchFeature() }
        FeatureBindings.bindFeature(registrar, MapsFeatureKeys.geoMap) { _, _ -> GeoMapFeature() }
    }

    override fun bindResolver(resolver: FeatureResolver) {}

    companion object {
        /**
         * The qualifier the provider and set bindings are registered under; a lookup must pass it
         * to get the manager.
         */
        const val MY_LOCATIONS = "myLocations"
    }
}
