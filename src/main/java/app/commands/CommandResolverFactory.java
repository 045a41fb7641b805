package app.commands;

import functions.Func2;

import kotlinrt.Checks;
import kotlinrt.LambdaBase;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class CommandResolverFactory extends LambdaBase implements Func2 {
    public static final CommandResolverFactory INSTANCE = new CommandResolverFactory();

    public CommandResolverFactory() {
        super(2);
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        FeatureResolver featureResolver = (FeatureResolver) obj;
        FeatureParams featureParams = (FeatureParams) obj2;
        Checks.checkParam(featureResolver, "$this$bindProvider");
        Checks.checkParam(featureParams, "it");
        return new ServiceCommandResolver();
    }
}
