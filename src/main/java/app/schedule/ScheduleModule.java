/*
 * Registers the schedule bindings with the registrar: the schedule repository, two view models,
 * the favorites and schedule features, the "MySchedule" favorites manager and the
 * is-in-my-schedule condition. Each bind call pairs a type, the PROVIDER kind, a qualifier and a
 * factory. Several factories resolve other bindings from this set, so the qualifiers used here
 * must match the ones they look up. bindResolver does nothing beyond its null check.
 */
package app.schedule;

import androidx.lifecycle.ViewModel;

import binding.BindingKind;

import com.allevan.core.conditions.ConditionInfo;
import com.allevan.event.scheduleItem.conditions.IsInMyScheduleCondition;
import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel;
import com.allevan.interfacekit.navigation.feature.info.FeatureKey;

import condition.Condition;

import favorites.FavoritesFeature;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import com.allevan.interfacekit.favorites.FavoritesManager;

import modules.FeatureModule;

import registry.FeatureRegistrar;

import repository.ScheduleRepository;

import resolution.FeatureResolver;

import support.FeatureBindings;

import app.schedule.viewmodel.ScheduleItemDetailLoader;

import kotlin.Unit;

public final class ScheduleModule implements FeatureModule {
    @Override
    public final void register(FeatureRegistrar registrar) {
        Intrinsics.checkNotNullParameter(registrar, "registrar");
        ScheduleRepositoryFactory INSTANCE = ScheduleRepositoryFactory.INSTANCE;
        Unit DEFAULT = Unit.INSTANCE;
        KClass repositoryClass = Reflection.getOrCreateKotlinClass(ScheduleRepository.class);
        // The repository is bound under Unit.INSTANCE, the same qualifier
        // ScheduleFavoritesViewModelFactory resolves it with, so changing one breaks that lookup.
        registrar.bind(repositoryClass, BindingKind.PROVIDER, DEFAULT, INSTANCE);
        ScheduleListViewModelProvider scheduleListViewModelProvider = new ScheduleListViewModelProvider();
        // Both view models are bound to the ViewModel type and differ only by the class passed as
        // qualifier, so that class is what tells them apart at lookup.
        registrar.bind(Reflection.getOrCreateKotlinClass(ViewModel.class), BindingKind.PROVIDER, ScheduleListViewModel.class, scheduleListViewModelProvider);
        ScheduleFavoritesViewModelProvider scheduleFavoritesViewModelProvider = new ScheduleFavoritesViewModelProvider();
        registrar.bind(Reflection.getOrCreateKotlinClass(ViewModel.class), BindingKind.PROVIDER, ScheduleItemDetailLoader.class, scheduleFavoritesViewModelProvider);
        FavoritesFeature.Companion.getClass();
        FeatureKey favoritesKey = FavoritesFeature.KEY;
        // Features go through FeatureBindings with their feature key rather than through
        // registrar.bind directly.
        FeatureBindings.bindFeature(registrar, favoritesKey, new FavoritesFeatureFactory());
        ScheduleFeature.Companion.getClass();
        FeatureKey key = ScheduleFeature.SCHEDULE_KEY;
        FeatureBindings.bindFeature(registrar, key, new ScheduleFeatureFactory());
        // The favorites manager of the user's own schedule is looked up under the "MySchedule" qualifier.
        ScheduleDataProviderFactory scheduleDataProviderFactory = ScheduleDataProviderFactory.INSTANCE;
        // This literal must match the one in both view model factories and in
        // IsInMyScheduleConditionProvider; changing it in only one place breaks those lookups.
        registrar.bind(Reflection.getOrCreateKotlinClass(FavoritesManager.class), BindingKind.PROVIDER, "MySchedule", scheduleDataProviderFactory);
        IsInMyScheduleCondition.Companion.getClass();
        ConditionInfo.Key conditionKey = IsInMyScheduleCondition.KEY;
        IsInMyScheduleConditionProvider isInMyScheduleConditionProvider = new IsInMyScheduleConditionProvider();
        // The provider is wrapped so the registered function hands back its result as a Condition.
        IsInMyScheduleConditionBinding isInMyScheduleConditionBinding = new IsInMyScheduleConditionBinding(isInMyScheduleConditionProvider);
        registrar.bind(Reflection.getOrCreateKotlinClass(Condition.class), BindingKind.PROVIDER, conditionKey, isInMyScheduleConditionBinding);
    }

    @Override
    public final void bindResolver(FeatureResolver resolver) {
        // Nothing is stored; the resolver is only checked for null.
        Intrinsics.checkNotNullParameter(resolver, "resolver");
    }
}
