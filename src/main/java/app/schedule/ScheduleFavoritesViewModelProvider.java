/*
 * Adapter that ScheduleModule binds as the ViewModel provider qualified by
 * ScheduleItemDetailLoader. It forwards the resolver and parameters to the shared
 * ScheduleFavoritesViewModelFactory and casts the result to ViewModel.
 */
package app.schedule;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class ScheduleFavoritesViewModelProvider extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public ScheduleFavoritesViewModelProvider() {
        super(2);
    }

    @Override
    public final ViewModel invoke(FeatureResolver $this$bindProvider, FeatureParams params) {
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(params, "params");
        // The factory ignores params beyond its null check.
        return (ViewModel) ScheduleFavoritesViewModelFactory.INSTANCE.invoke($this$bindProvider, params);
    }
}
