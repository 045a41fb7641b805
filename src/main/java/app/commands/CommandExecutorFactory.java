package app.commands;

import async.DispatcherSet;

import base.UnitValue;

import app.io.AppContext;

import ext.Extensions;

import functions.Func2;

import kotlinrt.Checks;
import kotlinrt.ClassRefs;
import kotlinrt.LambdaBase;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class CommandExecutorFactory extends LambdaBase implements Func2 {
    public static final CommandExecutorFactory INSTANCE = new CommandExecutorFactory();

    public CommandExecutorFactory() {
        super(2);
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        FeatureResolver featureResolver = (FeatureResolver) obj;
        FeatureParams featureParams = (FeatureParams) obj2;
        Checks.checkParam(featureResolver, "$this$bindProvider");
        Checks.checkParam(featureParams, "it");
        return new ConcreteCommandExecutor((CommandResolver) Extensions.unwrap(AppContext
                .resolver()
                .resolve(ClassRefs.of(CommandResolver.class), UnitValue.VALUE, new FeatureParams(new Object[0]))),
                Extensions.scopeOf(DispatcherSet.background));
    }
}
