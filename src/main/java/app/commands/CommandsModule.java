/*
 * Registers the command feature's bindings: CommandResolver and CommandExecutor are each bound as
 * providers under the Unit qualifier, and the two singleton factory lambdas build instances on
 * request. The executor factory resolves a CommandResolver when it is invoked, so both bindings
 * must be in place before an executor is requested.
 */
package app.commands;

import kotlin.Unit;

import binding.BindingKind;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import modules.FeatureModule;

import kotlin.reflect.KClass;

import registry.FeatureRegistrar;

import resolution.FeatureResolver;

public final class CommandsModule implements FeatureModule {
    @Override
    public final void register(FeatureRegistrar featureRegistrar) {
        Intrinsics.checkNotNullParameter(featureRegistrar, "registrar");
        CommandResolverFactory resolverFactory = CommandResolverFactory.INSTANCE;
        Unit unit = Unit.INSTANCE;
        KClass resolverClass = Reflection.getOrCreateKotlinClass(CommandResolver.class);
        BindingKind kind = BindingKind.PROVIDER;
        featureRegistrar.bind(resolverClass, kind, unit, resolverFactory);
        CommandExecutorFactory executorFactory = CommandExecutorFactory.INSTANCE;
        featureRegistrar.bind(Reflection.getOrCreateKotlinClass(CommandExecutor.class), kind, unit, executorFactory);
    }

    @Override
    public final void bindResolver(FeatureResolver featureResolver) {
        // Only null-checks the resolver and does nothing else with it.
        Intrinsics.checkNotNullParameter(featureResolver, "resolver");
    }
}
