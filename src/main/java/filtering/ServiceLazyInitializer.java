package filtering;

import di.ServiceContainer;

import java.util.Arrays;

import kj.y_2;

import localization.LocalizedStringResolver;

import registration.FeatureParams;

import resolution.FeatureResolver;

import yi.o_2;

/**
 * Resolves the LocalizedStringResolver from the container on first use.
 */
public final class ServiceLazyInitializer extends kj.l_2 implements jj.a_2 {
    public final Object[] args;
    public final FeatureResolver container;
    public final Object unit;

    public ServiceLazyInitializer(ServiceContainer serviceContainer, o_2 unitValue, Object[] arguments) {
        super(0);
        this.container = serviceContainer;
        this.unit = unitValue;
        this.args = arguments;
    }

    @Override
    public final Object c() {
        rj.b_2 resolverClass = y_2.a(LocalizedStringResolver.class);
        Object[] arguments = this.args;
        // The arguments are copied, so later changes to the array passed in do not reach the
        // lookup.
        return h8.c_2.p(this.container.resolve(resolverClass, this.unit, new FeatureParams(Arrays.copyOf(arguments, arguments.length))));
    }
}
