/*
 * Wraps another two-argument provider and narrows its untyped result to Condition. ScheduleModule
 * registers it as the Condition provider under the is-in-my-schedule key, wrapping an
 * IsInMyScheduleConditionProvider.
 */
package app.schedule;

import condition.Condition;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class IsInMyScheduleConditionBinding extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    /**
     * Typed as a general Function2 returning Object, so nothing here guarantees a Condition comes
     * back until the cast in invoke.
     */
    public final Function2<FeatureResolver, FeatureParams, Object> conditionProvider;

    public IsInMyScheduleConditionBinding(IsInMyScheduleConditionProvider provider) {
        super(2);
        this.conditionProvider = provider;
    }

    @Override
    public final Condition invoke(FeatureResolver $this$bindProvider, FeatureParams params) {
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(params, "params");
        // Passes the resolver and parameters through unchanged; a non-Condition result throws
        // ClassCastException at this cast.
        return (Condition) this.conditionProvider.invoke($this$bindProvider, params);
    }
}
