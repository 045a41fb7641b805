/*
 * Registers the notification feature with the registrar: NotificationService as a PROVIDER binding
 * built by ProviderBlock, and NotificationRepository as a SINGLETON binding built by
 * SingletonBlock, both with the Unit qualifier.
 */
package app.di;

import binding.BindingKind;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import modules.FeatureModule;

import notification.NotificationRepository;

import registry.FeatureRegistrar;

import resolution.FeatureResolver;

import service.NotificationService;

public final class ServicesModule implements FeatureModule {
    @Override
    public final void register(FeatureRegistrar registrar) {
        Intrinsics.checkNotNullParameter(registrar, "registrar");
        // ProviderBlock resolves NotificationRepository, so it depends on the binding registered
        // on the next line.
        registrar.bind(Reflection.getOrCreateKotlinClass(NotificationService.class), BindingKind.PROVIDER, Unit.INSTANCE, ProviderBlock.INSTANCE);
        registrar.bind(Reflection.getOrCreateKotlinClass(NotificationRepository.class), BindingKind.SINGLETON, Unit.INSTANCE, SingletonBlock.INSTANCE);
    }

    @Override
    public final void bindResolver(FeatureResolver resolver) {
        // Only checks the argument for null.
        Intrinsics.checkNotNullParameter(resolver, "resolver");
    }
}
