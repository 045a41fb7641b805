/*
 * Builds the ScheduleListViewModel from eight resolved dependencies. Most lookups use
 * Unit.INSTANCE and empty parameters; the favorites manager uses "MySchedule". The filtering
 * handler receives a copy of the view model's own arguments, so whatever a caller passes when
 * requesting this view model reaches the handler. ScheduleListViewModelProvider calls the shared
 * INSTANCE and casts the result.
 */
package app.schedule;

import com.allevan.event.scheduleItem.viewmodel.ScheduleListViewModel;
import com.allevan.interfacekit.filtering.FilteringHandler;

import eventinfo.EventInfo;

import repository.ScheduleRepository;

import java.util.Arrays;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import localization.LocalizedStringResolver;

import com.allevan.interfacekit.favorites.FavoritesManager;

import registration.FeatureParams;

import resolution.FeatureResolver;

import session.SessionStore;

import settings.SettingsRepository;

import tracking.EventTracker;

import result.Results;

import kotlin.Unit;

public final class ScheduleListViewModelFactory extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public static final ScheduleListViewModelFactory INSTANCE = new ScheduleListViewModelFactory();

    public ScheduleListViewModelFactory() {
        super(2);
    }

    @Override
    public final Object invoke(FeatureResolver bindViewModel, FeatureParams params) {
        Intrinsics.checkNotNullParameter(bindViewModel, "$this$bindViewModel");
        Intrinsics.checkNotNullParameter(params, "params");
        // Served by the repository binding that ScheduleModule registers, which builds a new
        // repository through ScheduleRepositoryFactory.
        ScheduleRepository itemSource = (ScheduleRepository) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(ScheduleRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Uses the "MySchedule" qualifier to match the favorites manager binding in
        // ScheduleModule; every other dependency here uses Unit.INSTANCE.
        FavoritesManager favoritesManager = (FavoritesManager) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(FavoritesManager.class), "MySchedule", new FeatureParams(new Object[0])));
        LocalizedStringResolver stringResolver = (LocalizedStringResolver) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(LocalizedStringResolver.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // The filtering handler is resolved with the view model's own parameters.
        Object[] args = params.args;
        // Arrays.copyOf gives the handler its own array of the same length, so changes to one
        // array do not show in the other; for two arguments both arrays hold the same two
        // references.
        Object[] handlerArgs = Arrays.copyOf(args, args.length);
        // With no incoming arguments the copy is empty, the same as every other lookup here.
        FilteringHandler handler = (FilteringHandler) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(FilteringHandler.class), Unit.INSTANCE, new FeatureParams(handlerArgs)));
        SessionStore sessionStore = (SessionStore) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(SessionStore.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        EventInfo eventInfo = (EventInfo) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(EventInfo.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        EventTracker tracker = (EventTracker) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(EventTracker.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Resolved last; every lookup finishes before the view model is constructed.
        SettingsRepository settingsRepository = (SettingsRepository) Results.unwrap(bindViewModel.resolve(Reflection.getOrCreateKotlinClass(SettingsRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Arguments are positional and not in resolution order: session store, tracker and settings
        // come before event info.
        return new ScheduleListViewModel(itemSource, favoritesManager, stringResolver, handler, sessionStore, tracker, settingsRepository, eventInfo);
    }
}
