/*
 * Top-level feature module for the app. register adds module instances to the registrar in the
 * listed order and finishes with a provider binding for ViewModelType backed by ProviderFactory.
 * bindResolver only null-checks its argument and keeps nothing, so this module does no lookups of
 * its own.
 */
package event.viewmodel.factory;

import binding.BindingKind;

import com.allevan.app.AppModule;

import modules.FeatureModule;

import registry.FeatureRegistrar;

import resolution.FeatureResolver;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import sample.SampleFeatureModule;

import viewmodel.ViewModelType;

/**
 * Registers each feature module with the registrar. ViewModelType gets a provider binding instead
 * of a module.
 */
public final class ModuleRegistrar implements FeatureModule {
    @Override
    public final void bindResolver(FeatureResolver featureResolver) {
        // Only a null check. No resolver is stored.
        Intrinsics.checkNotNullParameter(featureResolver, "resolver");
    }

    /**
     * Registers 25 new module instances, then the one ViewModelType binding, which comes after
     * every module.
     */
    @Override
    public final void register(FeatureRegistrar featureRegistrar) {
        // Fails on a null registrar before anything is registered.
        Intrinsics.checkNotNullParameter(featureRegistrar, "registrar");
        // Every call creates fresh module objects, so calling register twice hands the registrar
        // distinct instances.
        featureRegistrar.register(new AppModule());
        featureRegistrar.register(new navigation.NavigationModule());
        featureRegistrar.register(new com.allevan.event.EventDataModule());
        featureRegistrar.register(new automation.AutomationModule());
        featureRegistrar.register(new SampleFeatureModule());
        featureRegistrar.register(new app.di.ServicesModule());
        featureRegistrar.register(new app.di.NotificationsModule());
        featureRegistrar.register(new app.inbox.InboxModule());
        featureRegistrar.register(new app.fullscreenmedia.FullScreenMediaModule());
        featureRegistrar.register(new editorial.EditorialPageModule());
        featureRegistrar.register(new filtering.FilteringModule());
        featureRegistrar.register(new app.commands.CommandsModule());
        featureRegistrar.register(new deferred.DeferredCommandModule());
        featureRegistrar.register(new com.allevan.ticketing.providers.calrerel.login.CalrerelLoginModule());
        featureRegistrar.register(new linking.ThuziRegistrationModule());
        featureRegistrar.register(new multiproject.ui.ProjectSwitchingModule());
        featureRegistrar.register(new com.allevan.thuzi.conditions.ThuziConditionsModule());
        featureRegistrar.register(new com.allevan.core.remotestate.RemoteStateModule());
        featureRegistrar.register(new com.allevan.event.performers.PerformersModule());
        featureRegistrar.register(new app.schedule.ScheduleModule());
        featureRegistrar.register(new app.schedule.ScheduleDependenciesModule());
        featureRegistrar.register(new com.allevan.event.activity.ActivitiesModule());
        featureRegistrar.register(new maps.locationlist.LocationListFeatureModule());
        featureRegistrar.register(new maps.data.MapsModule());
        featureRegistrar.register(new com.allevan.interfacekit.widgets.WidgetsModule());
        // ProviderFactory is invoked with the call's params and builds a new ViewModelType from them each
        // time.
        featureRegistrar.bind(Reflection.getOrCreateKotlinClass(ViewModelType.class), BindingKind.PROVIDER, Unit.INSTANCE, ProviderFactory.INSTANCE);
    }
}
