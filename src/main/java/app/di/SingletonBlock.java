/*
 * Singleton factory that resolves the dependencies of ConcreteNotificationRepository from the
 * resolver and constructs it. Each lookup uses the Unit qualifier and empty parameters and goes
 * through Results.unwrap, except the coroutine scope, which is looked up by a string qualifier.
 * ServicesModule registers the single INSTANCE as the SINGLETON binding for
 * NotificationRepository.
 */
package app.di;

import android.content.Context;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import configuration.ConfigurationRepository;

import device.DeviceInfo;

import environment.Environment;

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
        // The incoming parameters are only null-checked and not used.
        Intrinsics.checkNotNullParameter(it, "it");
        // Shared qualifier for every lookup below except the coroutine scope.
        Unit qualifier = Unit.INSTANCE;
        // The lookups run in sequence, one per dependency, each with a new empty FeatureParams.
        ConfigurationRepository configurationRepository = (ConfigurationRepository) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(ConfigurationRepository.class), qualifier, new FeatureParams(new Object[0])));
        Environment environment = (Environment) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(Environment.class), qualifier, new FeatureParams(new Object[0])));
        RegistrationStorage registrationStorage = (RegistrationStorage) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(RegistrationStorage.class), qualifier, new FeatureParams(new Object[0])));
        EventTracker eventTracker = (EventTracker) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(EventTracker.class), qualifier, new FeatureParams(new Object[0])));
        JsonSerializer jsonSerializer = (JsonSerializer) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(JsonSerializer.class), qualifier, new FeatureParams(new Object[0])));
        HttpClient httpClient = (HttpClient) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(HttpClient.class), qualifier, new FeatureParams(new Object[0])));
        DeviceInfo deviceInfo = (DeviceInfo) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(DeviceInfo.class), qualifier, new FeatureParams(new Object[0])));
        // LocalStorage is passed as a Provider built from its class, this resolver and the
        // qualifier, not as a resolved instance.
        Provider localStorageProvider = new Provider<>(Reflection.getOrCreateKotlinClass(LocalStorage.class), $this$bindSingleton, qualifier);
        Context context = (Context) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(Context.class), qualifier, new FeatureParams(new Object[0])));
        // The string qualifier selects the CoroutineScope bound under that name, distinct from any
        // scope bound with the Unit qualifier.
        CoroutineScope singleThreadScope = (CoroutineScope) Results.unwrap($this$bindSingleton.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), "singleThreadScope", new FeatureParams(new Object[0])));
        // Arguments are positional and must follow the constructor's order. The last one is a new
        // scope from CoroutineScopeKt.CoroutineScope, created each time this block runs, not resolved from
        // the container.
        return new ConcreteNotificationRepository(configurationRepository, environment, registrationStorage, eventTracker, jsonSerializer, httpClient, deviceInfo, localStorageProvider, context, singleThreadScope, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
    }
}
