/*
 * Turns activity entries into the list for the activities screen. invoke takes the favorite id set
 * and the entry list, stores them in a fresh instance and calls invokeSuspend, which has no
 * suspension point and returns the finished list at once. Each entry becomes an ActivityItem; the
 * items are sorted, non-favorites are dropped in favorites mode, and widget items are then spliced
 * in at positions cached on the view model.
 */
package app.activities;

import kotlin.comparisons.ComparisonsKt;

import com.allevan.event.activity.viewmodel.ActivitiesListViewModel;
import com.allevan.interfacekit.filtering.FilteringHandler;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData;

import activitylist.ActivityListItem;

import activitymodel.ActivityEntry;

import kotlin.ResultKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import localization.LocalizedStringResolver;

import logging.Logger;

@DebugMetadata(c = "com.allevan.event.activity.viewmodel.ActivitiesListViewModel$getActivityItemsAlphabetically$1", f = "ActivitiesListViewModel.kt", l = {}, m = "invokeSuspend")
public final class ActivityItemsBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Captured view model; supplies the localization service, the locale for the title tie-break,
    // the filtering mode and the cached widget positions.
    public final ActivitiesListViewModel $this_flatMapLatest;
    // May be null, in which case no widget items are inserted.
    public final List<WidgetCollectionCellLayoutData> $widgetLayouts;
    public Set L$0;
    public List L$1;

    public ActivityItemsBuilder(ActivitiesListViewModel viewModel, List<WidgetCollectionCellLayoutData> list, Continuation<? super ActivityItemsBuilder> continuation) {
        super(3, (Continuation) continuation);
        this.$this_flatMapLatest = viewModel;
        this.$widgetLayouts = list;
    }

    @Override
    public final Object invoke(Object t, Object t2, Object t3) {
        Set set = (Set) t;
        List list = (List) t2;
        // A new instance per call keeps each emission's arguments in its own L$0 and L$1.
        ActivityItemsBuilder activityItemsBuilder = new ActivityItemsBuilder(this.$this_flatMapLatest, this.$widgetLayouts, (Continuation) t3);
        activityItemsBuilder.L$0 = set;
        activityItemsBuilder.L$1 = list;
        return activityItemsBuilder.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Set set = this.L$0;
        List list = this.L$1;
        ActivitiesListViewModel viewModel = this.$this_flatMapLatest;
        Iterable<ActivityEntry> entries = list;
        // Initial capacity is the entry count, or 10 if the iterable is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (ActivityEntry event : entries) {
            LocalizedStringResolver localizedStringResolver = viewModel.localizationService;
            Intrinsics.checkNotNullParameter(event, "<this>");
            Intrinsics.checkNotNullParameter(localizedStringResolver, "localizationService");
            Intrinsics.checkNotNullParameter(set, "favoriteIds");
            long eventId = event.id;
            String title = localizedStringResolver.localize(event.title);
            String rawSubtitle = event.subtitle;
            // A null subtitle stays null and is never passed to the resolver.
            String subtitle = null;
            if (rawSubtitle != null) {
                subtitle = localizedStringResolver.localize(rawSubtitle);
            }
            // The image is the first photo, or null when there are none; the favorite flag is
            // whether the set holds this entry's id.
            arrayList.add(new ActivityListItem.ActivityItem(eventId, title, subtitle, CollectionsKt.firstOrNull(event.photos), event.sortOrder, Boolean.valueOf(set.contains(Long.valueOf(event.id)))));
        }
        // Items are ordered by sortOrder, nulls last. Ties are broken by
        // lower-cased title.
        ItemOrderComparator itemOrderComparator = new ItemOrderComparator(ComparisonsKt.nullsLast(ComparisonsKt.naturalOrder()));
        // The copy is mutable because the favorites filter and the widget insertion below change
        // it in place.
        List arrayList2 = CollectionsKt.toMutableList(CollectionsKt.sortedWith(arrayList, new ItemNameComparator(itemOrderComparator, this.$this_flatMapLatest)));
        if (this.$this_flatMapLatest.filteringHandler.getMode() == FilteringHandler.Mode.MY_FAVORITES) {
            CollectionsKt.removeAll(arrayList2, new FavoritesFilter(set));
        }
        // An empty list, for example when no activity is a favorite, gets no widgets.
        if (arrayList2.size() > 0) {
            List list2 = this.$widgetLayouts;
            if (list2 != null) {
                LinkedHashMap map = this.$this_flatMapLatest.widgetPositions;
                // Positions are grouped once and cached on the view model, so later calls reuse
                // them even if a different layout list arrives.
                if (map == null) {
                    map = Logger.groupWidgetsByPosition(list2, this.$this_flatMapLatest.widgetConfig);
                    this.$this_flatMapLatest.widgetPositions = map;
                }
                // Each inserted widget shifts the positions of the following ones by one.
                int index = 0;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    int i = index + 1;
                    // With positions 2 and 5 and six items, the first widget goes to index 2
                    // (seven items), then the second goes to 5+1=6. With three items the second
                    // target 6 is past the end, so that widget is appended. WidgetItem keeps the
                    // unshifted key.
                    if (arrayList2.size() > ((Number) entry.getKey()).intValue() + index) {
                        arrayList2.add(((Number) entry.getKey()).intValue() + index, new ActivityListItem.WidgetItem(((Number) entry.getKey()).intValue(), (List) entry.getValue()));
                    } else {
                        arrayList2.add(new ActivityListItem.WidgetItem(((Number) entry.getKey()).intValue(), (List) entry.getValue()));
                    }
                    index = i;
                }
            }
        }
        return arrayList2;
    }
}
