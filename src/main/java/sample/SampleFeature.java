/*
 * Defines a sample feature under a fixed key. It decodes SampleData from JSON and builds a
 * SampleFragment from its title and description. hashFor derives the redirection hash from the
 * description and title; createFragment and redirectionHash both use it, so the fragment's hash
 * matches the one reported for navigation. Decoding uses the Json instance from the app resolver,
 * and on a SerializationException it logs and rethrows.
 */
package sample;

import androidx.fragment.app.Fragment;

import com.allevan.interfacekit.navigation.feature.info.FeatureKey;
import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.interfacekit.sample.SampleData;
import com.allevan.interfacekit.sample.SampleLayoutData;

import app.io.AppContext;

import condition.ConditionParameter;

import core.Strings;

import kotlinx.serialization.SerializersKt;

import feature.Feature;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import logging.Logger;

import registration.FeatureParams;

import resolution.FeatureResolver;

import result.Results;

import sample.ui.SampleFragment;

public final class SampleFeature extends Feature {

    public static final SampleFeatureCompanion Companion = new SampleFeatureCompanion();
    public static final FeatureKey featureKey = new FeatureKey("InterfaceKit.Sample");
    public final FeatureKey key = SampleFeature.featureKey;

    /**
     * The id is the description, a space, then the title. For description "Intro" and title "Home"
     * it is "Intro Home", and a null field appears as "null".
     */
    public static RedirectionHash hashFor(SampleData sampleData) {
        Intrinsics.checkNotNullParameter(sampleData, "params");
        String id = sampleData.description + " " + sampleData.title;
        FeatureKey hashKey = featureKey;
        return new RedirectionHash(hashKey, id);
    }

    @Override
    public final FeatureKey getFeatureKey() {
        return key;
    }

    @Override
    public final Object decodeParams(JsonElement params) {
        Intrinsics.checkNotNullParameter(params, "params");
        ConditionParameter.Companion companion = ConditionParameter.Companion;
        FeatureResolver resolver = AppContext.getResolver();
        Unit unit = Unit.INSTANCE;
        // The Json instance is looked up on each call and unwrapped from the resolver result.
        Json json = (Json) Results.unwrap(resolver.get(Reflection.getOrCreateKotlinClass(Json.class), unit, new FeatureParams(new Object[0])));
        Object decoded;
        try {
            decoded = json.decodeFromJsonElement(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(SampleData.class)), params);
        } catch (SerializationException e) {
            // After logging, the exception is rethrown to the caller.
            Logger.log(AppContext.getResolver().getLogger(), Strings.concat("JsonElement decoding of ", companion.getClass(), " went wrong: ", e.getMessage()),
                    null, new Object[0], 6);
            throw e;
        }
        return (SampleData) decoded;
    }

    @Override
    public final Fragment createFragment(Object obj) throws NoSuchMethodException {
        SampleData sampleData = (SampleData) obj;
        Intrinsics.checkNotNullParameter(sampleData, "params");
        Object fragmentCompanion = SampleFragment.Companion;
        // The same hash that redirectionHash returns for this data.
        RedirectionHash hash = hashFor(sampleData);
        String title = sampleData.title;
        String description = sampleData.description;
        SampleLayoutData layoutData = new SampleLayoutData(title, description, hash);
        return new SampleFragment(layoutData);
    }

    @Override
    public final RedirectionHash redirectionHash(Object obj) {
        // The argument must be SampleData or the cast throws.
        return hashFor((SampleData) obj);
    }

    public static final class SampleFeatureCompanion {}

}
