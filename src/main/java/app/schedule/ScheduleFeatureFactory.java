/*
 * Two-argument function that returns a new ScheduleFeature on every call, ignoring its resolver
 * and parameters after the null checks. ScheduleModule binds it under the schedule feature key.
 */
package app.schedule;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class ScheduleFeatureFactory extends Lambda<ScheduleFeature> implements Function2<FeatureResolver, FeatureParams, ScheduleFeature> {
    public ScheduleFeatureFactory() {
        super(2);
    }

    @Override
    public final ScheduleFeature invoke(FeatureResolver $this$null, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ScheduleFeature();
    }
}
