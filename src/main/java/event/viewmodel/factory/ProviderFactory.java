/*
 * Provider for ViewModelType. Given a resolver and the call's parameters, it builds a new
 * ViewModelType from the parameter values, and the resolver is only null-checked.
 */
package event.viewmodel.factory;

import java.util.Arrays;

import registration.FeatureParams;

import resolution.FeatureResolver;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import viewmodel.ViewModelType;

public final class ProviderFactory extends Lambda implements Function2 {
    /**
     * Holds no state, so this one instance serves every binding.
     */
    public static final ProviderFactory INSTANCE = new ProviderFactory();

    public ProviderFactory() {
        // Arity 2, for the resolver and the params.
        super(2);
    }

    @Override
    public final Object invoke(Object resolver, Object params) {
        FeatureResolver featureResolver = (FeatureResolver) resolver;
        FeatureParams featureParams = (FeatureParams) params;
        Intrinsics.checkNotNullParameter(featureResolver, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(featureParams, "params");
        Object[] values = featureParams.getValues();
        // Passes a copy, so later changes to the params array do not reach the ViewModelType. The
        // elements themselves are shared.
        return new ViewModelType(Arrays.copyOf(values, values.length));
    }
}
