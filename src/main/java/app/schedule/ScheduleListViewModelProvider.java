/*
 * Adapter that ScheduleModule binds as the ViewModel provider qualified by ScheduleListViewModel.
 * It forwards the resolver and parameters to the shared ScheduleListViewModelFactory and casts the
 * result to ViewModel.
 */
package app.schedule;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class ScheduleListViewModelProvider extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public ScheduleListViewModelProvider() {
        super(2);
    }

    @Override
    public final ViewModel invoke(FeatureResolver $this$bindProvider, FeatureParams params) {
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(params, "params");
        // Unlike the detail loader, the params matter here: they reach the filtering handler.
        return (ViewModel) ScheduleListViewModelFactory.INSTANCE.invoke($this$bindProvider, params);
    }
}
