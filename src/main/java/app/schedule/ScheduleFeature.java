/*
 * Navigation feature for the event schedule, identified by the "Event.Schedule" key. decodeParams
 * turns raw JSON into ScheduleData. createFragment and redirectionHash expect that object back and
 * cast it to ScheduleData. createFragment copies the decoded fields into a ScheduleLayoutData,
 * converting optional search data and cells and defaulting the show-all flag, and wraps it in a
 * ScheduleListFragment.
 */
package app.schedule;

import kotlinx.serialization.SerializersKt;
import kotlinx.serialization.json.Json;

import androidx.fragment.app.Fragment;

import app.io.AppContext;

import com.allevan.event.scheduleItem.ScheduleData;
import com.allevan.event.scheduleItem.ScheduleLayoutData;
import com.allevan.interfacekit.favorites.FavoriteConfig;
import com.allevan.interfacekit.favorites.FavoritesEditing;
import com.allevan.interfacekit.filtering.FilteringInfo;
import com.allevan.interfacekit.navigation.feature.info.FeatureKey;
import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData;

import feature.Feature;

import kotlinx.serialization.SerializationException;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.JsonElement;

import logging.Logger;

import condition.ConditionParameter;

import registration.FeatureParams;

import resolution.FeatureResolver;

import core.Strings;

import app.schedule.list.ScheduleListFragment;

import result.Results;

import kotlin.Unit;

public final class ScheduleFeature extends Feature {
    public static final Companion Companion = new Companion();
    /**
     * Shared with ScheduleModule, which binds ScheduleFeatureFactory under it; it is also the
     * feature part of every redirection hash built here.
     */
    public static final FeatureKey SCHEDULE_KEY = new FeatureKey("Event.Schedule");
    public final FeatureKey featureKey = SCHEDULE_KEY;

    @Override
    public final FeatureKey getFeatureKey() {
        return this.featureKey;
    }

    @Override
    public final Object decodeParams(JsonElement params) {
        Intrinsics.checkNotNullParameter(params, "params");
        ConditionParameter.Companion companion = ConditionParameter.Companion;
        // The Json instance comes from the application-wide resolver with the default Unit
        // qualifier rather than from an injected field.
        FeatureResolver resolver = AppContext.getResolver();
        Json json = (Json) Results.unwrap(resolver.resolve(Reflection.getOrCreateKotlinClass(Json.class), Unit.INSTANCE, new FeatureParams(new Object[0])));
        Object decoded;
        try {
            // The serializer is looked up in the Json instance's serializers module for the
            // ScheduleData type, so contextual serializers registered there apply.
            decoded = json.decodeFromJsonElement(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(ScheduleData.class)), params);
        } catch (SerializationException e) {
            // On a SerializationException the message is logged and the same exception is
            // rethrown, so callers still see the failure; other exception types pass through
            // unlogged.
            Logger.log(AppContext.getResolver().getLogger(), Strings.concat("JsonElement decoding of ", companion.getClass(), " went wrong: ", e.getMessage()), null, new Object[0], 6);
            throw e;
        }
        return (ScheduleData) decoded;
    }

    @Override
    public final Fragment createFragment(Object obj) throws NoSuchMethodException {
        List searchCollectionCell;
        Intrinsics.checkNotNullParameter(obj, "params");

        // Throws ClassCastException unless obj is the ScheduleData that decodeParams produced.
        ScheduleData decodeParams = (ScheduleData) obj;
        String title = decodeParams.title;
        boolean showBackButton = decodeParams.showBackButton;
        String name = decodeParams.name;
        String tutorialId = decodeParams.tutorialId;
        String subtitle = decodeParams.subtitle;

        FilteringInfo filteringInfo = decodeParams.filteringInfo;
        ScheduleData.Reminders reminders = decodeParams.reminders;
        ScheduleData.Timeline timeline = decodeParams.timeline;

        ScheduleLayoutData.Search search = null;

        ScheduleData.Search searchData = decodeParams.search;
        // Search is optional: when it is absent the layout gets null, and when it is present only
        // its action URL is carried over.
        if (searchData != null) {

            ScheduleLayoutData.Search.Companion.getClass();
            String searchActionUrl = searchData.searchActionUrl;
            search = new ScheduleLayoutData.Search(searchActionUrl);
        }
        List<WidgetCollectionCellData> searchCellData = decodeParams.searchCollectionCell;
        if (searchCellData != null) {
            Iterable<WidgetCollectionCellData> iterable = (Iterable) searchCellData;
            // The list is sized to the source when it is a collection, otherwise to 10; three
            // source cells give three converted cells in the same order.
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (WidgetCollectionCellData widgetCollectionCellData : iterable) {
                arrayList.add(Logger.toLayoutCell(widgetCollectionCellData));
            }
            searchCollectionCell = arrayList;
        } else {
            // A missing cell list stays null rather than becoming an empty list.
            searchCollectionCell = null;
        }
        FavoritesEditing favoritesEditing = decodeParams.favoritesEditing;

        FavoriteConfig favoriteConfig = decodeParams.favoriteConfig;
        Boolean showAllEvents = decodeParams.showAllEvents;

        // A missing showAllEvents flag counts as false, so null and false behave the same.
        boolean booleanValue = showAllEvents != null ? showAllEvents.booleanValue() : false;
        ScheduleData.Analytics analytics = decodeParams.analytics;
        // Analytics is dereferenced directly, so it must be present; its hash key builds the same
        // RedirectionHash that redirectionHash returns for these params.
        ScheduleLayoutData scheduleLayoutData = new ScheduleLayoutData(title, showBackButton, name, tutorialId, filteringInfo, reminders, subtitle, timeline, search, searchCollectionCell, favoritesEditing, favoriteConfig, booleanValue, analytics, new RedirectionHash(SCHEDULE_KEY, decodeParams.analytics.redirectionHashKey));

        return new ScheduleListFragment(scheduleLayoutData);
    }

    @Override
    public final RedirectionHash redirectionHash(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "params");
        // Same key and feature key as the hash embedded by createFragment, so both agree for one
        // ScheduleData.
        return new RedirectionHash(SCHEDULE_KEY, ((ScheduleData) obj).analytics.redirectionHashKey);
    }

    public static final class Companion {
    }
}
