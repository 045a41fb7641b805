/*
 * Creates the favorites manager for the user's own schedule, which ScheduleModule binds under the
 * "MySchedule" qualifier. It resolves the remote state repository, automation tracker and settings
 * repository at once with the default Unit qualifier and empty parameters. Local storage is
 * wrapped for later resolution. All of these, plus a new coroutine scope on the IO dispatcher, go
 * to a new MyScheduleFavoritesManager.
 */
package app.schedule;

import automation.AutomationTracker;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import registration.FeatureParams;

import remote.RemoteStateRepository;

import resolution.FeatureResolver;
import resolution.LazyDependency;

import settings.SettingsRepository;

import storage.LocalStorage;

import result.Results;

import kotlin.Unit;

public final class ScheduleDataProviderFactory extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public static final ScheduleDataProviderFactory INSTANCE = new ScheduleDataProviderFactory();

    public ScheduleDataProviderFactory() {
        super(2);
    }

    @Override
    public final Object invoke(FeatureResolver $this$bindProvider, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(it, "it");
        // An eager lookup, so this dependency must be resolvable at the moment the manager is
        // requested.
        RemoteStateRepository remoteStateRepository = (RemoteStateRepository) Results.unwrap($this$bindProvider.resolve(Reflection.getOrCreateKotlinClass(RemoteStateRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Local storage is resolved lazily, on first use.
        KClass storageClass = Reflection.getOrCreateKotlinClass(LocalStorage.class);
        // The wrapper keeps the class, the resolver and the Unit.INSTANCE qualifier, so the later
        // lookup uses the same qualifier as the eager ones.
        LazyDependency localStorage = new LazyDependency<>(storageClass, $this$bindProvider, Unit.INSTANCE);
        AutomationTracker automationTracker = (AutomationTracker) Results.unwrap($this$bindProvider.resolve(Reflection.getOrCreateKotlinClass(AutomationTracker.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        SettingsRepository settingsRepository = (SettingsRepository) Results.unwrap($this$bindProvider.resolve(Reflection.getOrCreateKotlinClass(SettingsRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // Each call creates a new scope on the IO dispatcher and hands it to the new manager.
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
        // Constructor arguments are positional: remote state, lazy storage, tracker, settings,
        // then the scope created just above.
        return new MyScheduleFavoritesManager(remoteStateRepository, localStorage, automationTracker, settingsRepository, scope);
    }
}
