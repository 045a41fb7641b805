/*
 * Two-argument Kotlin function that builds a new FavoritesFeature on every call. The resolver and
 * parameters are only checked for null and are otherwise unused. ScheduleModule registers it under
 * the favorites feature key.
 */
package app.schedule;

import favorites.FavoritesFeature;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import registration.FeatureParams;

import resolution.FeatureResolver;

public final class FavoritesFeatureFactory extends Lambda<FavoritesFeature> implements Function2<FeatureResolver, FeatureParams, FavoritesFeature> {
    public FavoritesFeatureFactory() {
        super(2);
    }

    @Override
    public final FavoritesFeature invoke(FeatureResolver $this$null, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$null, "$this$null");
        Intrinsics.checkNotNullParameter(it, "it");
        return new FavoritesFeature();
    }
}
