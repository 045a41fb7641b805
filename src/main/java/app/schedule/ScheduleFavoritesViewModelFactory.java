/*
 * Builds a ScheduleItemDetailLoader view model from six resolved dependencies. Every lookup uses
 * empty parameters and the Unit.INSTANCE qualifier except the favorites manager. That one uses
 * "MySchedule" so it reaches the manager that ScheduleDataProviderFactory creates. The incoming
 * params are only checked for null and are not passed on. ScheduleFavoritesViewModelProvider calls
 * the shared INSTANCE and casts the result to ViewModel.
 */
package app.schedule;

import core.DispatcherProvider;

import details.DetailRepository;

import eventinfo.StateHolder;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import locations.LocationRepository;

import com.allevan.interfacekit.favorites.FavoritesManager;

import registration.FeatureParams;

import repository.ScheduleRepository;

import resolution.FeatureResolver;

import result.Results;

import app.schedule.viewmodel.ScheduleItemDetailLoader;

import kotlin.Unit;

public final class ScheduleFavoritesViewModelFactory extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public static final ScheduleFavoritesViewModelFactory INSTANCE = new ScheduleFavoritesViewModelFactory();

    public ScheduleFavoritesViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(FeatureResolver $this$bindViewModel, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$bindViewModel, "$this$bindViewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Resolved through the ScheduleRepository binding in ScheduleModule, which must stay under
        // the same Unit.INSTANCE qualifier.
        ScheduleRepository scheduleRepository = (ScheduleRepository) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(ScheduleRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        DetailRepository detailRepository = (DetailRepository) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(DetailRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        LocationRepository locationRepository = (LocationRepository) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(LocationRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // The qualifier string must equal the one the FavoritesManager binding uses in
        // ScheduleModule; with any other key this lookup no longer reaches that manager.
        FavoritesManager favoritesManager = (FavoritesManager) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(FavoritesManager.class), "MySchedule", new FeatureParams(new Object[0])));
        StateHolder stateHolder = (StateHolder) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(StateHolder.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        DispatcherProvider dispatcherProvider = (DispatcherProvider) Results.unwrap($this$bindViewModel.resolve(Reflection.getOrCreateKotlinClass(DispatcherProvider.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Arguments are passed in the same order they were resolved, unlike
        // ScheduleListViewModelFactory.
        return new ScheduleItemDetailLoader(scheduleRepository, detailRepository, locationRepository, favoritesManager, stateHolder, dispatcherProvider);
    }
}
