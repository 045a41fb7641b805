package event.viewmodel.factory;

import de.j_2;

import df.f_2;

import ei.FeatureModule;

import fi.FeatureRegistrar;

import hi.FeatureResolver;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import ne.h_2;

import sample.SampleFeatureModule;

import ue.t_2;

/**
 * Registers each feature module with the registrar. t_2 gets a provider binding instead of a
 * module.
 */
public final class ModuleRegistrar implements FeatureModule {
    @Override
    public final void bindResolver(FeatureResolver featureResolver) {
        // The resolver is only null-checked; nothing is bound here.
        Intrinsics.checkNotNullParameter(featureResolver, "resolver");
    }

    @Override
    public final void register(FeatureRegistrar featureRegistrar) {
        Intrinsics.checkNotNullParameter(featureRegistrar, "registrar");
        featureRegistrar.g(new wd.b_2());
        featureRegistrar.g(new fe.e_2());
        featureRegistrar.g(new oe.b_2());
        featureRegistrar.g(new navigation.a_2());
        featureRegistrar.g(new SampleFeatureModule());
        featureRegistrar.g(new ze.a_2());
        featureRegistrar.g(new oc.a_2());
        featureRegistrar.g(new f_2());
        featureRegistrar.g(new fd.a_2());
        featureRegistrar.g(new j_2());
        featureRegistrar.g(new ld.a_2());
        featureRegistrar.g(new pd.a_2());
        featureRegistrar.g(new vc.a_2());
        // ProviderFactory is invoked with the call's params and builds a new t_2 from them each
        // time.
        featureRegistrar.i(Reflection.getOrCreateKotlinClass(t_2.class), gi.d_2.PROVIDER, Unit.INSTANCE, ProviderFactory.INSTANCE);
        featureRegistrar.g(new app.commands.CommandsModule());
        featureRegistrar.g(new filtering.f_2());
        featureRegistrar.g(new hd.e_2());
        featureRegistrar.g(new je.a_2());
        featureRegistrar.g(new id.b_2());
        featureRegistrar.g(new h_2());
        featureRegistrar.g(new se.e_2());
        featureRegistrar.g(new tc.a_2());
    }
}
