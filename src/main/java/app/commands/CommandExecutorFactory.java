/*
 * Provider lambda that builds a CommandExecutor. It looks up a CommandResolver from the app-wide
 * resolver, unwraps that result, and pairs the resolver with a coroutine scope on the default
 * dispatcher.
 */
package app.commands;

import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;

import app.io.AppContext;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

import result.Results;

public final class CommandExecutorFactory extends Lambda implements Function2 {
    public static final CommandExecutorFactory INSTANCE = new CommandExecutorFactory();

    public CommandExecutorFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        FeatureResolver featureResolver = (FeatureResolver) receiver;
        FeatureParams featureParams = (FeatureParams) args;
        Intrinsics.checkNotNullParameter(featureResolver, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(featureParams, "it");
        // The resolver passed as receiver is only null-checked, and lookup goes through
        // AppContext.getResolver() with a Unit qualifier and empty params. Each call creates a new
        // scope, so executors built by separate calls do not share one.
        return new ConcreteCommandExecutor((CommandResolver) Results.unwrap(AppContext
                .getResolver()
                .resolve(Reflection.getOrCreateKotlinClass(CommandResolver.class), Unit.INSTANCE, new FeatureParams(new Object[0]))),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()));
    }
}
