/*
 * Provider lambda bound for CommandResolver. After null-checking both arguments, each invocation
 * returns a new ServiceCommandResolver, so this factory never hands out a shared instance.
 */
package app.commands;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class CommandResolverFactory extends Lambda implements Function2 {
    public static final CommandResolverFactory INSTANCE = new CommandResolverFactory();

    public CommandResolverFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        FeatureResolver featureResolver = (FeatureResolver) receiver;
        FeatureParams featureParams = (FeatureParams) args;
        Intrinsics.checkNotNullParameter(featureResolver, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(featureParams, "it");
        return new ServiceCommandResolver();
    }
}
