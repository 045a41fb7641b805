/*
 * Registers the location list feature, the location detail feature and a provider for
 * LocationListViewModel with a registrar. Each factory is a two-argument function that receives
 * the resolver and the call's FeatureParams. The feature factories ignore both and return new
 * instances. The view model provider delegates to LocationListViewModelFactory, which pulls five
 * dependencies from the resolver and passes the caller's params only to the filtering handler
 * lookup. bindResolver adds nothing beyond a null check.
 */
package maps.locationlist;

import androidx.lifecycle.ViewModel;

import binding.BindingKind;

import com.allevan.interfacekit.filtering.FilteringHandler;
import com.allevan.maps.locationdetail.LocationDetailFeature;
import com.allevan.maps.locationlist.LocationListViewModel;

import support.FeatureBindings;

import favorites.FavoritesManager;

import java.util.Arrays;

import keys.MapsFeatureKeys;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import localization.LocalizedStringResolver;

import location.LocationProvider;

import maps.data.LocationsRepository;

import modules.FeatureModule;

import registration.FeatureParams;
import registry.FeatureRegistrar;

import resolution.FeatureResolver;

import result.Results;

public final class LocationListFeatureModule implements FeatureModule {

    /**
     * Returns a new LocationListFeature per call; the resolver and params are only null-checked.
     */
    public static final class LocationListFeatureFactory extends Lambda implements Function2 {

        public static final LocationListFeatureFactory INSTANCE = new LocationListFeatureFactory();

        public LocationListFeatureFactory() {
            super(2);
        }

        @Override
        public final Object invoke(Object receiver, Object args) {
            FeatureResolver resolver = (FeatureResolver) receiver;
            FeatureParams params = (FeatureParams) args;
            Intrinsics.checkNotNullParameter(resolver, "$this$bindFeature");
            Intrinsics.checkNotNullParameter(params, "it");
            return new LocationListFeature();
        }
    }

    /**
     * Builds the view model from resolver lookups, each unwrapped with Results.unwrap. Most
     * lookups use Unit as the qualifier and empty params.
     */
    public static final class LocationListViewModelFactory extends Lambda implements Function2 {

        public static final LocationListViewModelFactory INSTANCE = new LocationListViewModelFactory();

        public LocationListViewModelFactory() {
            super(2);
        }

        @Override
        public final Object invoke(Object receiver, Object args) {
            FeatureResolver resolver = (FeatureResolver) receiver;
            FeatureParams params = (FeatureParams) args;
            Intrinsics.checkNotNullParameter(resolver, "$this$bindViewModel");
            Intrinsics.checkNotNullParameter(params, "params");
            Unit unit = Unit.INSTANCE;
            KClass repositoryClass = Reflection.getOrCreateKotlinClass(LocationsRepository.class);
            LocationsRepository repository = (LocationsRepository) Results.unwrap(resolver.get(repositoryClass, unit, new FeatureParams(new Object[0])));
            KClass stringResolverClass = Reflection.getOrCreateKotlinClass(LocalizedStringResolver.class);
            LocalizedStringResolver stringResolver = (LocalizedStringResolver) Results.unwrap(resolver.get(stringResolverClass, unit, new FeatureParams(new Object[0])));
            // Only the filtering handler gets the caller's params, copied into a new array with
            // the same length and values.
            Object[] values = params.getValues();
            Object[] handlerArgs = Arrays.copyOf(values, values.length);
            KClass handlerClass = Reflection.getOrCreateKotlinClass(FilteringHandler.class);
            FilteringHandler handler = (FilteringHandler) Results.unwrap(resolver.get(handlerClass, unit, new FeatureParams(handlerArgs)));
            KClass favoritesClass = Reflection.getOrCreateKotlinClass(FavoritesManager.class);
            FavoritesManager favoritesManager = (FavoritesManager) Results.unwrap(resolver.get(favoritesClass, unit, new FeatureParams(new Object[0])));
            KClass locationClass = Reflection.getOrCreateKotlinClass(LocationProvider.class);
            // Uses the "myLocations" qualifier instead of Unit, so this selects that specific
            // LocationProvider binding.
            LocationProvider locationProvider = (LocationProvider) Results.unwrap(resolver.get(locationClass, "myLocations", new FeatureParams(new Object[0])));
            return new LocationListViewModel(repository, stringResolver, handler, favoritesManager, locationProvider);
        }
    }

    /**
     * Provider registered for the view model; it forwards to the shared factory instance.
     */
    public static final class LocationListViewModelProvider extends Lambda implements Function2 {

        public LocationListViewModelProvider() {
            super(2);
        }

        @Override
        public final Object invoke(Object receiver, Object args) {
            FeatureResolver resolver = (FeatureResolver) receiver;
            FeatureParams params = (FeatureParams) args;
            Intrinsics.checkNotNullParameter(resolver, "$this$bindProvider");
            Intrinsics.checkNotNullParameter(params, "params");
            return (ViewModel) LocationListFeatureModule.LocationListViewModelFactory.INSTANCE.invoke(resolver, params);
        }

    }

    @Override
    public final void register(FeatureRegistrar featureRegistrar) {
        Intrinsics.checkNotNullParameter(featureRegistrar, "registrar");
        LocationListFeature.Companion.getClass();
        // Binds the list feature under its own key with the singleton factory.
        FeatureBindings.bindFeature(featureRegistrar, LocationListFeature.featureKey, LocationListFeatureFactory.INSTANCE);
        // A tapped location opens its detail.
        FeatureBindings.bindFeature(featureRegistrar, MapsFeatureKeys.INSTANCE.getLocationDetail(), (resolver, params) -> new LocationDetailFeature());
        LocationListViewModelProvider provider = new LocationListViewModelProvider();
        // Registered under the ViewModel type with LocationListViewModel.class as the concrete
        // class and PROVIDER as the binding kind.
        featureRegistrar.bind(Reflection.getOrCreateKotlinClass(ViewModel.class), BindingKind.PROVIDER, LocationListViewModel.class, provider);
    }

    /**
     * Adds no resolver bindings.
     */
    @Override
    public final void bindResolver(FeatureResolver featureResolver) {
        Intrinsics.checkNotNullParameter(featureResolver, "resolver");
    }
}
