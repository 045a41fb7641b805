/*
 * Builds an IsInMyScheduleCondition on demand. It resolves the favorites manager bound under the
 * "MySchedule" qualifier and passes it to the shared constructor reference. The result is typed
 * Object, and IsInMyScheduleConditionBinding narrows it to Condition.
 */
package app.schedule;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import com.allevan.interfacekit.favorites.FavoritesManager;

import registration.FeatureParams;

import resolution.FeatureResolver;

import result.Results;

public final class IsInMyScheduleConditionProvider extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public IsInMyScheduleConditionProvider() {
        super(2);
    }

    @Override
    public final Object invoke(FeatureResolver $this$null, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each call creates a new condition; only the manager comes from the resolver, and the
        // incoming params are ignored.
        IsInMyScheduleConditionConstructor constructor = IsInMyScheduleConditionConstructor.INSTANCE;
        // The manager is looked up with empty parameters under the "MySchedule" qualifier, like
        // the schedule view models.
        return constructor.invoke((FavoritesManager) Results.unwrap($this$null.resolve(Reflection.getOrCreateKotlinClass(FavoritesManager.class), "MySchedule", new FeatureParams(new Object[0]))));
    }
}
