/*
 * Defines the navigation feature for the location list screen under a fixed key. decodeParams
 * turns JSON into LocationListData using the Json instance from the app resolver. createFragment
 * maps that data onto LocationListLayoutData and wraps it in a LocationListFragment.
 * redirectionHash builds the same key-plus-screen-name hash that createFragment puts in the
 * layout, so both agree for the same data.
 */
package maps.locationlist;

import androidx.fragment.app.Fragment;

import com.allevan.interfacekit.favorites.FavoriteConfig;
import com.allevan.interfacekit.favorites.FavoritesEditing;
import com.allevan.interfacekit.filtering.FilteringInfo;
import com.allevan.interfacekit.navigation.feature.info.FeatureKey;
import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellData;
import com.allevan.maps.locationlist.LocationListData;
import com.allevan.maps.locationlist.LocationListLayoutData;

import app.io.AppContext;

import condition.ConditionParameter;

import core.Strings;

import kotlinx.serialization.SerializersKt;

import feature.Feature;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;

import locationlist.ui.LocationListFragment;

import logging.Logger;

import registration.FeatureParams;

import resolution.FeatureResolver;

import result.Results;

public final class LocationListFeature extends Feature {

    public static final LocationListFeatureCompanion Companion = new LocationListFeatureCompanion();
    /**
     * The key under which the module binds this feature.
     */
    public static final FeatureKey featureKey = new FeatureKey("Maps.LocationsList");
    public final FeatureKey key = LocationListFeature.featureKey;

    @Override
    public final FeatureKey getFeatureKey() {
        return this.key;
    }

    @Override
    public final Object decodeParams(final JsonElement params) {
        Intrinsics.checkNotNullParameter(params, "params");
        final ConditionParameter.Companion companion = ConditionParameter.Companion;
        final FeatureResolver resolver = AppContext.getResolver();
        final Unit unit = Unit.INSTANCE;
        // The shared Json instance is fetched from the resolver on each call, and Results.unwrap
        // turns the lookup result into the value.
        final Json json = (Json) Results.unwrap(resolver.get(Reflection.getOrCreateKotlinClass(Json.class), unit, new FeatureParams(new Object[0])));
        Object decoded;
        try {
            // The serializer comes from the Json instance's serializers module, so any contextual
            // serializers registered there take part.
            decoded = json.decodeFromJsonElement(SerializersKt.serializer(json.getSerializersModule(), Reflection.typeOf(LocationListData.class)), params);
        }
        catch (SerializationException e) {
            // The failure is logged and then rethrown, so callers still receive the
            // SerializationException.
            Logger.log(AppContext.getResolver().getLogger(), Strings.concat("JsonElement decoding of ", companion.getClass(), " went wrong: ", e.getMessage()),
                    null, new Object[0], 6);
            throw e;
        }
        return (LocationListData) decoded;
    }

    @Override
    public final Fragment createFragment(final Object obj) throws NoSuchMethodException {
        final LocationListData data = (LocationListData) obj;
        Intrinsics.checkNotNullParameter(data, "params");
        final LocationListData.Analytics analytics = data.analytics;
        final FilteringInfo filteringInfo = data.filteringInfo;
        final String title = data.title;
        final boolean showMap = data.showMap;
        LocationListLayoutData.Search.Companion.getClass();
        ArrayList widgets = null;
        final LocationListData.Search dataSearch = data.search;
        final LocationListLayoutData.Search search;
        // Only the placeholder is carried over; with no search config, the layout gets a null
        // search.
        if (dataSearch != null) {
            final String placeholder = dataSearch.placeholder;
            search = new LocationListLayoutData.Search(placeholder);
        } else {
            search = null;
        }
        final String emptyMessage = data.emptyMessage;
        final FavoritesEditing favoritesEditing = data.favoritesEditing;
        final FavoriteConfig favoriteConfig = data.favoriteConfig;
        final List<WidgetCollectionCellData> cells = data.widgets;
        // When widgets is null the layout gets null. Otherwise each cell is converted in order,
        // and the size hint only sets the capacity (10 if the source is not a Collection).
        if (cells != null) {
            final Iterable<WidgetCollectionCellData> iterable = (Iterable) cells;
            final int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
            widgets = new ArrayList<>(size);
            for (WidgetCollectionCellData cell : iterable) {
                widgets.add(Logger.toLayoutData(cell));
            }
        }
        // analytics is dereferenced here, so LocationListData must carry non-null analytics.
        final String screenName = data.analytics.screenName;
        final FeatureKey hashKey = featureKey;
        // Built the same way as in redirectionHash.
        final RedirectionHash hash = new RedirectionHash(hashKey, screenName);
        final LocationListLayoutData layoutData = new LocationListLayoutData(analytics, filteringInfo, title, showMap, search, emptyMessage, favoritesEditing, favoriteConfig, widgets, hash);
        return new LocationListFragment(layoutData);
    }

    @Override
    public final RedirectionHash redirectionHash(final Object o) {
        final LocationListData data = (LocationListData) o;
        Intrinsics.checkNotNullParameter(data, "params");
        final String screenName = data.analytics.screenName;
        final FeatureKey hashKey = featureKey;
        // The hash depends only on the fixed key and the screen name.
        return new RedirectionHash(hashKey, screenName);
    }

    public static final class LocationListFeatureCompanion {}
}
