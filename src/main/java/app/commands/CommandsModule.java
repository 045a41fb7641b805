package app.commands;

import base.UnitValue;

import binding.BindingKind;

import kotlinrt.Checks;
import kotlinrt.ClassRefs;

import modules.FeatureModule;

import reflection.ClassRef;

import registry.FeatureRegistrar;

import resolution.FeatureResolver;

public final class CommandsModule implements FeatureModule {
    @Override
    public final void register(FeatureRegistrar featureRegistrar) {
        Checks.checkParam(featureRegistrar, "registrar");
        CommandResolverFactory resolverFactory = CommandResolverFactory.INSTANCE;
        UnitValue unit = UnitValue.VALUE;
        ClassRef resolverClass = ClassRefs.of(CommandResolver.class);
        // Both bindings use PROVIDER with a unit qualifier.
        BindingKind kind = BindingKind.PROVIDER;
        featureRegistrar.bind(resolverClass, kind, unit, resolverFactory);
        // CommandExecutorFactory resolves CommandResolver when it runs, so removing the resolver
        // binding breaks executor creation.
        CommandExecutorFactory executorFactory = CommandExecutorFactory.INSTANCE;
        featureRegistrar.bind(ClassRefs.of(CommandExecutor.class), kind, unit, executorFactory);
    }

    @Override
    public final void bindResolver(FeatureResolver featureResolver) {
        Checks.checkParam(featureResolver, "resolver");
    }
}
