package app.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import configuration.ConfigurationRepository;

import device.DeviceInfo;

import environment.Environment;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import http.HttpClient;

import app.notification.register.ConcreteNotificationRepository;

import registration.RegistrationStorage;

import registration.FeatureParams;

import resolution.FeatureResolver;
import resolution.Provider;

import serialization.JsonSerializer;

import storage.LocalStorage;

import result.Results;

import tracking.EventTracker;

/**
 * Builds the ConcreteNotificationRepository from resolved dependencies. The FeatureParams passed
 * in are only null-checked, so nothing supplied by the caller reaches the repository.
 */
public final class SingletonBlock extends Lambda implements Function2 {
    public static final SingletonBlock INSTANCE = new SingletonBlock();

    public SingletonBlock() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        FeatureResolver $this$bindSingleton = (FeatureResolver) receiver;
        FeatureParams it = (FeatureParams) args;
        Intrinsics.checkNotNullParameter($this$bindSingleton, "$this$bindSingleton");
        Intrinsics.checkNotNullParameter(it, "it");
        // Every lookup except the coroutine scope uses this Unit qualifier and a fresh empty
        // parameter array. A dependency bound under any other qualifier will not be found by these
        // calls.
        Unit $this$named_u24default$iv = Unit.INSTANCE;
        Object[] $this$parameters_u24default$iv = new Object[0];
        ConfigurationRepository p = (ConfigurationRepository) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(ConfigurationRepository.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv, $this$parameters_u24default$iv.length))));
        Object[] $this$parameters_u24default$iv2 = new Object[0];
        Environment p2 = (Environment) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(Environment.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv2, $this$parameters_u24default$iv2.length))));
        Object[] $this$parameters_u24default$iv3 = new Object[0];
        RegistrationStorage p3 = (RegistrationStorage) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(RegistrationStorage.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv3, $this$parameters_u24default$iv3.length))));
        Object[] $this$parameters_u24default$iv4 = new Object[0];
        EventTracker p4 = (EventTracker) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(EventTracker.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv4, $this$parameters_u24default$iv4.length))));
        Object[] $this$parameters_u24default$iv5 = new Object[0];
        JsonSerializer p5 = (JsonSerializer) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(JsonSerializer.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv5, $this$parameters_u24default$iv5.length))));
        Object[] $this$parameters_u24default$iv6 = new Object[0];
        HttpClient p6 = (HttpClient) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(HttpClient.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv6, $this$parameters_u24default$iv6.length))));
        Object[] $this$parameters_u24default$iv7 = new Object[0];
        DeviceInfo p7 = (DeviceInfo) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv7, $this$parameters_u24default$iv7.length))));
        // LocalStorage is not resolved here. A Provider holding its class, this resolver and the
        // Unit qualifier is passed in its place, so the storage binding is not looked up while
        // this block runs.
        Provider p8 = new Provider<>(Reflection.getOrCreateKotlinClass(LocalStorage.class), $this$bindSingleton, $this$named_u24default$iv);
        Object[] $this$parameters_u24default$iv8 = new Object[0];
        Context p9 = (Context) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(Context.class), $this$named_u24default$iv, new FeatureParams(Arrays.copyOf($this$parameters_u24default$iv8, $this$parameters_u24default$iv8.length))));
        // The scope is looked up by the name "singleThreadScope" rather than by Unit. Renaming
        // that binding breaks this lookup.
        CoroutineScope p10 = (CoroutineScope) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), "singleThreadScope", new FeatureParams(new Object[0])));
        // Arguments are positional and must follow the constructor's order. The last one is a new
        // scope from CoroutineScopeKt.CoroutineScope, created each time this block runs, not resolved from
        // the container.
        return new ConcreteNotificationRepository(p, p2, p3, p4, p5, p6, p7, p8, p9, p10, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
    }
}
