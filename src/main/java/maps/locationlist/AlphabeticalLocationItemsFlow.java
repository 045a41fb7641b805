/*
 * Builds the rows of the location list from a set of favorite ids and a map of location
 * configurations. It can then drop rows that are not favorites and insert widget groups at
 * configured positions. invoke copies the favorites set and the map into a fresh instance, then
 * runs invokeSuspend straight away with Unit. invokeSuspend reads those fields, so it only works
 * on an instance that invoke has filled. The view model supplies localization through its
 * preferences, the filtering mode, and a grouping of widgets by position that this code computes
 * once and stores back on it.
 */
package maps.locationlist;

import kotlin.collections.CollectionsKt;

import com.allevan.interfacekit.filtering.FilteringHandler;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData;
import com.allevan.maps.locationlist.LocationListViewModel;
import com.allevan.maps.recipe.LocationDetailConfigurationData;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import locationlist.ui.LocationListItem;

import logging.Logger;

import java.util.Collection;

@DebugMetadata(c = "com.allevan.maps.locationlist.LocationListViewModel$getLocationItemsAlphabetically$1", f = "LocationListViewModel.kt", l = {}, m = "invokeSuspend")
public final class AlphabeticalLocationItemsFlow extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    // Set by invoke before invokeSuspend runs; it is checked against the map keys, so it must hold
    // values of the same kind as those keys.
    public Set favoriteIds;
    public final List<WidgetCollectionCellLayoutData> cells;
    // Row order follows this map's iteration order, which for a LinkedHashMap is insertion order.
    public LinkedHashMap locationsByKey;
    public final LocationListViewModel viewModel;

    public AlphabeticalLocationItemsFlow(LocationListViewModel viewModel, List<WidgetCollectionCellLayoutData> cells, Continuation<? super AlphabeticalLocationItemsFlow> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
        this.cells = cells;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final Set set = (Set) o;
        final LinkedHashMap map = (LinkedHashMap) o2;
        final Continuation continuation = (Continuation) o3;
        // Each call gets its own instance, so the inputs of two calls never share fields.
        final AlphabeticalLocationItemsFlow alphabeticalLocationItemsFlow = new AlphabeticalLocationItemsFlow(this.viewModel, this.cells, continuation);
        alphabeticalLocationItemsFlow.favoriteIds = set;
        alphabeticalLocationItemsFlow.locationsByKey = map;
        return alphabeticalLocationItemsFlow.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resume value carries a failure; on success the value is ignored.
        ResultKt.throwOnFailure(o);
        final Set favoriteIds = this.favoriteIds;
        final Map locationsByKey = this.locationsByKey;
        final ArrayList items = new ArrayList<>();
        final Iterator iterator = locationsByKey.entrySet().iterator();
        LocationListViewModel viewModel;
        // viewModel is assigned before the exit check, so it is set after the loop even when the
        // map is empty.
        while (true) {
            final boolean hasNext = iterator.hasNext();
            viewModel = this.viewModel;
            if (!hasNext) {
                break;
            }
            final Map.Entry entry = (Map.Entry) iterator.next();
            final String s = (String) entry.getKey();
            final String localizedName = viewModel.getPreferences().localize(((LocationDetailConfigurationData) entry.getValue()).name);
            final String subtitle = ((LocationDetailConfigurationData) entry.getValue()).subtitle;
            // A missing subtitle stays null and is not passed to localize.
            final String localizedSubtitle = subtitle != null ? viewModel.getPreferences().localize(subtitle) : null;
            final List<String> images = ((LocationDetailConfigurationData) entry.getValue()).images;
            // Only the first image is used; a null or empty list gives null.
            final String imagesText = images != null ? CollectionsKt.firstOrNull(images) : null;
            final Boolean isFavorite = favoriteIds.contains(entry.getKey());
            items.add(new LocationListItem.Location(s, localizedName, localizedSubtitle, imagesText, isFavorite));
        }
        // A mutable copy, because favorites filtering removes entries and the widget step inserts
        // into it.
        final ArrayList q0 = (ArrayList) CollectionsKt.toMutableList((Collection) items);
        if (viewModel.filteringHandler.getMode() == FilteringHandler.Mode.MY_FAVORITES) {
            // removeAll drops every entry for which the filter returns true, which here means
            // locations whose id is not a favorite.
            CollectionsKt.removeAll((List) q0, new FavoritesOnlyFilter(favoriteIds));
        }
        // Widgets are added only when at least one location row is left, so an empty result stays
        // empty.
        if (q0.size() > 0) {
            final List<WidgetCollectionCellLayoutData> cells = this.cells;
            if (cells != null) {
                LinkedHashMap widgetsByPosition = viewModel.widgetsByPosition;
                // The grouping is computed on first use and kept on the view model, so later calls
                // reuse it even if they pass different cells.
                if (widgetsByPosition == null) {
                    widgetsByPosition = Logger.groupByPosition(cells, viewModel.locationSource);
                    viewModel.widgetsByPosition = widgetsByPosition;
                }
                // Each widget group is inserted at its position, shifted by the groups already inserted
                int n2 = 0;
                for (Map.Entry entry2 : (Set<Map.Entry>) widgetsByPosition.entrySet()) {
                    final int intValue = ((Number) entry2.getKey()).intValue();
                    final int n3 = n2 + 1;
                    // Positions count location rows only. With 10 rows and groups at 2 and 5, the
                    // first group goes to index 2 and the second to 5 + 1 = 6, which puts five
                    // location rows before it.
                    final int n4 = intValue + n2;
                    final LocationListItem.Widgets widgets = new LocationListItem.Widgets(((Number) entry2.getKey()).intValue(), (List) entry2.getValue());
                    // An index at or past the end appends instead. With 3 rows, a group at 5 lands
                    // last.
                    if (q0.size() > n4) {
                        q0.add(n4, widgets);
                    }
                    else {
                        q0.add(widgets);
                    }
                    n2 = n3;
                }
            }
        }
        // The result mixes Location and Widgets items.
        return q0;
    }

    // Predicate for removeAll: it is true for a Location whose id is not in the set and false for
    // any other item, so non-location items are kept.
    public static final class FavoritesOnlyFilter extends Lambda implements Function1 {

        public final Set<String> favoriteIds;

        public FavoritesOnlyFilter(final Set<String> favoriteIds) {
            super(1);
            this.favoriteIds = favoriteIds;
        }

        @Override
        public final Object invoke(final Object o) {
            final LocationListItem item = (LocationListItem) o;
            Intrinsics.checkNotNullParameter(item, "it");
            final LocationListItem.Location location = (item instanceof LocationListItem.Location) ? ((LocationListItem.Location) item) : null;
            return location != null ? !this.favoriteIds.contains(location.id) : false;
        }
    }
}
