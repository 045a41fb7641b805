/*
 * Factory block that builds a DefaultNotificationService around a NotificationRepository taken
 * from the resolver with the Unit qualifier and empty parameters, passed through Results.unwrap.
 * ServicesModule registers the single shared INSTANCE as the PROVIDER binding for
 * NotificationService.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import notification.NotificationRepository;

import registration.FeatureParams;

import resolution.FeatureResolver;

import service.DefaultNotificationService;

import result.Results;

public final class ProviderBlock extends Lambda implements Function2 {
    public static final ProviderBlock INSTANCE = new ProviderBlock();

    public ProviderBlock() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        FeatureResolver $this$bindProvider = (FeatureResolver) receiver;
        FeatureParams featureParams = (FeatureParams) args;
        Intrinsics.checkNotNullParameter($this$bindProvider, "$this$bindProvider");
        // The incoming parameters are only null-checked; the repository lookup always uses a new
        // empty FeatureParams.
        Intrinsics.checkNotNullParameter(featureParams, "it");
        return new DefaultNotificationService((NotificationRepository) Results.unwrap($this$bindProvider.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), Unit.INSTANCE, new FeatureParams(new Object[0]))));
    }
}
