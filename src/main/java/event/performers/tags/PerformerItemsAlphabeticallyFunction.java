/*
 * Suspend lambda that turns a set of favorite ids and a list of performers into performer-list
 * rows. Each invoke builds a fresh instance carrying the two arguments and runs invokeSuspend at
 * once, which never suspends. It maps each performer to a PerformerItem and sorts by order, then
 * by lowercased name. In MY_FAVORITES mode it drops non-favorites, and it splices widget rows in
 * at their configured positions. The widget position map is computed once and cached on the view
 * model.
 */
package event.performers.tags;

import com.allevan.event.performers.Performer;
import com.allevan.event.performers.viewmodel.ZalriNoViewModel;
import com.allevan.interfacekit.filtering.FilteringHandler;
import com.allevan.interfacekit.widgets.ui.widgetcollection.integration.WidgetCollectionCellLayoutData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import localization.LocalizedStringResolver;

import zalrino.PerformerListItem;

@DebugMetadata(
        c = "com.allevan.event.performers.viewmodel.ZalriNoViewModel$getPerformerItemsAlphabetically$1",
        f = "ZalriNoViewModel.kt",
        l = {},
        m = "invokeSuspend")
public final class PerformerItemsAlphabeticallyFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    // Set by invoke just before invokeSuspend reads it.
    public Set favoriteIds;
    public List performers;
    public final ZalriNoViewModel viewModel;
    // May be null, in which case no widget rows are added.
    public final List<WidgetCollectionCellLayoutData> layoutData;

    public PerformerItemsAlphabeticallyFunction(ZalriNoViewModel zalriNoViewModel, List<WidgetCollectionCellLayoutData> list, Continuation<? super PerformerItemsAlphabeticallyFunction> completion) {
        super(3, (Continuation) completion);
        this.viewModel = zalriNoViewModel;
        this.layoutData = list;
    }

    @Override
    public final Object invoke(Object ids, Object performerList, Object continuation) {
        Set set = (Set) ids;
        List list = (List) performerList;
        Continuation completion = (Continuation) continuation;
        // A new instance per call keeps each run's inputs apart, since favoriteIds and performers
        // are mutable fields.
        PerformerItemsAlphabeticallyFunction performerItemsAlphabeticallyFunction = new PerformerItemsAlphabeticallyFunction(viewModel, layoutData, completion);
        performerItemsAlphabeticallyFunction.favoriteIds = set;
        performerItemsAlphabeticallyFunction.performers = list;
        return performerItemsAlphabeticallyFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        SortOrderComparator numberComparator;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Set<String> set = favoriteIds;
        Iterable<Performer> iterable = performers;
        // Presized to the performer count, or to 10 when the iterable is not a Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        // Maps performers until the iterator is exhausted. The exit branch then sorts, filters,
        // inserts widgets and returns.
        while (true) {
            boolean hasNext = it.hasNext();
            ZalriNoViewModel zalriNoViewModel = viewModel;
            if (!hasNext) {
                // nullsLast places items with a null order after all ordered ones.
                numberComparator = new SortOrderComparator<>(ComparisonsKt.nullsLast(ComparisonsKt.naturalOrder()));
                // Copied into a mutable list so removeAll and the widget inserts can change it.
                List<PerformerListItem> items = CollectionsKt.toMutableList(CollectionsKt.sortedWith(arrayList, new LocaleNameComparator<>(numberComparator, zalriNoViewModel)));
                if (zalriNoViewModel.getFilteringHandler().getMode() == FilteringHandler.Mode.MY_FAVORITES) {
                    CollectionsKt.removeAll(items, new FavoritesFilter(set));
                }
                // With no rows left, widgets are skipped and the empty list is returned.
                if (items.size() > 0) {
                    List<WidgetCollectionCellLayoutData> list = layoutData;
                    if (list != null) {

                        // Once cached, the map is reused as is, so layout data passed to later
                        // runs is not regrouped.
                        LinkedHashMap linkedHashMap = zalriNoViewModel.widgetPositions;
                        if (linkedHashMap == null) {
                            linkedHashMap = WidgetCollectionCellLayoutData.groupByPosition(list);
                            zalriNoViewModel.widgetPositions = linkedHashMap;
                        }

                        // Each widget row goes to its configured position, shifted by the rows already inserted.
                        int i = 0;
                        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
                            int next = i + 1;
                            // With positions 2 and 5 and 10 items, the first widget goes to index
                            // 2, giving 11 items. The second goes to 5+1=6.
                            int intValue = ((Number) entry.getKey()).intValue() + i;
                            // The widget keeps its unshifted position.
                            PerformerListItem.WidgetItem widgetItem = new PerformerListItem.WidgetItem(((Number) entry.getKey()).intValue(), (List) entry.getValue());
                            // A position past the end appends the widget instead of throwing
                            // IndexOutOfBoundsException.
                            if (items.size() > intValue) {
                                items.add(intValue, widgetItem);
                            } else {
                                items.add(widgetItem);
                            }
                            i = next;
                        }
                    }
                }
                return items;
            }

            Performer performer = (Performer) it.next();
            LocalizedStringResolver resolver = zalriNoViewModel.getLocalizationService();
            Intrinsics.checkNotNullParameter(performer, "<this>");
            Intrinsics.checkNotNullParameter(resolver, "localizationService");
            Intrinsics.checkNotNullParameter(set, "favoriteIds");
            // Each row gets the id, localized name, localized subtitle or null, first photo or
            // null, order, and whether the id is among the favorites.
            arrayList.add(new PerformerListItem.PerformerItem(performer.getId(), resolver.localize(performer.getName()), performer.getSubtitle() != null ? resolver.localize(performer.getSubtitle()) : null, CollectionsKt.firstOrNull(performer.getPhotos()), performer.getOrder(), Boolean.valueOf(set.contains(performer.getId()))));
        }
    }
}
