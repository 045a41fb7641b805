/*
 * Registers SampleFeature under its key with a factory that returns a new instance per call.
 * register also declares a local function reference to the SampleFeature constructor, but the
 * binding uses SampleFeatureFactory. bindResolver only checks its argument for null.
 */
package sample;

import com.allevan.interfacekit.navigation.feature.info.FeatureKey;

import support.FeatureBindings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import modules.FeatureModule;

import registration.FeatureParams;
import registry.FeatureRegistrar;

import resolution.FeatureResolver;

public final class SampleFeatureModule implements FeatureModule {

    @Override
    public final void register(FeatureRegistrar registrar) {
        // Reference to the SampleFeature constructor
        final class SampleFeatureReference extends FunctionReferenceImpl implements Function0 {
            public static final int ID;

            static {
                ID = 0;
            }

            public SampleFeatureReference() {
                super(0, SampleFeature.class, "<init>", "<init>()V", 0);
            }

            @Override
            public final Object invoke() {
                return new SampleFeature();
            }
        }
        // A null registrar throws here, before any binding is made.
        Intrinsics.checkNotNullParameter(registrar, "registrar");
        SampleFeature.Companion.getClass();
        FeatureKey featureKey = SampleFeature.featureKey;
        int id = SampleFeatureReference.ID;
        // Each resolution of this key calls the factory and gets a new SampleFeature.
        FeatureBindings.bindFeature(registrar, featureKey, new SampleFeatureFactory());
    }

    @Override
    public final void bindResolver(FeatureResolver resolver) {
        Intrinsics.checkNotNullParameter(resolver, "resolver");
    }

    /**
     * Ignores the resolver and params apart from the null checks.
     */
    public static final class SampleFeatureFactory extends Lambda implements Function2 {

        public SampleFeatureFactory() {
            super(2);
        }

        @Override
        public final Object invoke(Object receiver, Object args) {
            FeatureResolver resolver = (FeatureResolver) receiver;
            FeatureParams params = (FeatureParams) args;
            Intrinsics.checkNotNullParameter(resolver, "$this$null");
            Intrinsics.checkNotNullParameter(params, "it");
            return new SampleFeature();
        }
    }
}
