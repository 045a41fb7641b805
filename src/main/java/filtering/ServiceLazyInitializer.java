/*
 * No-argument factory that resolves a LocalizedStringResolver from a feature resolver, passing the
 * stored Unit value and arguments, and unwraps the result; FilteringViewModel uses it as the body
 * of a Kotlin lazy, so it runs on first access.
 */
package filtering;

import kotlin.Unit;

import java.util.Arrays;

import kotlin.jvm.internal.Reflection;

import localization.LocalizedStringResolver;

import registration.FeatureParams;

import resolution.FeatureResolver;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import result.Results;

public final class ServiceLazyInitializer extends Lambda implements Function0 {
    public final Object[] args;
    public final FeatureResolver container;
    public final Object unit;

    public ServiceLazyInitializer(FeatureResolver serviceContainer, Unit unitValue, Object[] arguments) {
        super(0);
        this.container = serviceContainer;
        this.unit = unitValue;
        this.args = arguments;
    }

    @Override
    public final Object invoke() {
        KClass resolverClass = Reflection.getOrCreateKotlinClass(LocalizedStringResolver.class);
        Object[] arguments = this.args;
        // The arguments are copied into the params, so later writes to the stored array do not
        // reach them.
        return Results.unwrap(this.container.resolve(resolverClass, this.unit, new FeatureParams(Arrays.copyOf(arguments, arguments.length))));
    }
}
