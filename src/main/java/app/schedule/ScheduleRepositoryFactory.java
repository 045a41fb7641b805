/*
 * Provides the ScheduleRepository that ScheduleModule binds under Unit.INSTANCE. It resolves the
 * event database source with the default qualifier and empty parameters, then builds a
 * ScheduleRepositoryImpl on the IO dispatcher. Each call returns a new repository.
 */
package app.schedule;

import kotlinx.coroutines.Dispatchers;

import app.eventdb.EventDatabaseSource;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import registration.FeatureParams;

import repository.ScheduleRepositoryImpl;

import resolution.FeatureResolver;

import result.Results;

import kotlin.Unit;

public final class ScheduleRepositoryFactory extends Lambda<Object> implements Function2<FeatureResolver, FeatureParams, Object> {
    public static final ScheduleRepositoryFactory INSTANCE = new ScheduleRepositoryFactory();

    public ScheduleRepositoryFactory() {
        super(2);
    }

    @Override
    public final Object invoke(FeatureResolver $this$bindProvider, FeatureParams it) {
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        Intrinsics.checkNotNullParameter(it, "it");
        EventDatabaseSource source = (EventDatabaseSource) Results.unwrap($this$bindProvider.resolve(Reflection.getOrCreateKotlinClass(EventDatabaseSource.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        // The dispatcher is Dispatchers.IO taken directly rather than one resolved from the
        // container, so the resolver cannot replace it.
        return new ScheduleRepositoryImpl(source, Dispatchers.getIO());
    }
}
