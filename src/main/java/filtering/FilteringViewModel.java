/*
 * Keeps one FilteringState per mode and publishes two streams derived from the current mode's
 * state: a replaying shared flow of predicate results and a state flow of selector rows. Changes
 * arrive through applyAction, reached from selector rows via OptionSelectAction and
 * ModeChangeCallback or from the selector change listener; each change mutates option values in
 * place, re-emits the predicate and rebuilds the selector data. Both flows and the string resolver
 * are created lazily. buildSelectorItems turns the same state into filter bar items that open
 * FilterDialogOpener.
 */
package filtering;

import analytics.Analytics;

import androidx.fragment.app.Fragment;

import app.io.AppContext;

import com.allevan.interfacekit.filtering.FilteringHandler;
import com.allevan.interfacekit.filtering.FilteringInfo;
import com.allevan.interfacekit.filtering.FilteringPredicate;

import kotlinx.coroutines.flow.SharedFlowKt;

import filterbar.FilterBarData;

import filterselector.FilterOptionSelectedEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import localization.LocalizedStringResolver;

import selector.SelectorData;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilteringViewModel implements FilteringHandler {
    /**
     * Current mode; every method that reads mode state goes through getModeState, so changing this
     * field switches which options the builders and actions see.
     */
    public FilteringHandler.Mode mode;
    /**
     * Insertion-ordered copy of the constructor map; a mode mapped to null info stays present with
     * a null state, which getModeState cannot tell apart from an absent mode.
     */
    public final LinkedHashMap<FilteringHandler.Mode, FilteringState> modeInfoMap;
    public final Lazy resolverLazy;
    /**
     * Both predicate lazies yield the same MutableSharedFlow: predicatesFlow just returns
     * predicatesState's value.
     */
    public final Lazy predicatesFlow;
    public final Lazy predicatesState;
    /**
     * Likewise both selector lazies yield one MutableStateFlow, exposed read-only through
     * getSelectors.
     */
    public final Lazy selectorsFlow;
    public final Lazy selectorsState;

    public FilteringViewModel(FilteringHandler.Mode mode, Map<FilteringHandler.Mode, FilteringInfo> map) {
        Intrinsics.checkNotNullParameter(mode, "currentMode");
        Intrinsics.checkNotNullParameter(map, "filteringInfoMap");
        this.mode = mode;
        // The resolver is looked up only on first localization, through ServiceLazyInitializer
        // with no extra arguments.
        this.resolverLazy = LazyKt.lazy(new ServiceLazyInitializer(AppContext.getResolver(), Unit.INSTANCE, new Object[0]));
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        Iterator<Map.Entry<FilteringHandler.Mode, FilteringInfo>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = it.next();
            Object key = next.getKey();
            FilteringInfo filteringInfo = (FilteringInfo) next.getValue();
            // Each non-null FilteringInfo is wrapped in a new FilteringState; null stays null.
            linkedHashMap.put(key, filteringInfo != null ? new FilteringState(filteringInfo) : null);
        }
        this.modeInfoMap = linkedHashMap;
        // None of the four factories runs here; each runs on first getValue(), using the mode
        // current at that moment.
        this.predicatesState = LazyKt.lazy(new PredicatesStateFactory());
        this.predicatesFlow = LazyKt.lazy(new PredicatesFlowSupplier());
        this.selectorsState = LazyKt.lazy(new SelectorsStateFactory());
        this.selectorsFlow = LazyKt.lazy(new SelectorsFlowSupplier());
    }

    /**
     * Stores the mode, then emits the new mode's predicate result, or null when the mode has no
     * state. If this is the first read of the predicates flow, the factory already emits for the
     * new mode, so the same result is emitted twice.
     */
    @Override
    public final void setMode(FilteringHandler.Mode mode) {
        Intrinsics.checkNotNullParameter(mode, "mode");
        this.mode = mode;
        MutableSharedFlow predicates = (MutableSharedFlow) this.predicatesState.getValue();
        FilteringState modeState = getModeState();
        predicates.tryEmit(modeState == null ? null : modeState.predicate.evaluate(modeState.options));
    }

    @Override
    public final FilteringHandler.Mode getMode() {
        return this.mode;
    }

    @Override
    public final StateFlow<SelectorData> getSelectors() {
        return (StateFlow) this.selectorsFlow.getValue();
    }

    /**
     * The returned flow is the mutable flow itself, typed as SharedFlow.
     */
    @Override
    public final SharedFlow<FilteringPredicate.Result> getPredicates() {
        return (SharedFlow) this.predicatesFlow.getValue();
    }

    /**
     * Builds one filter bar item per option of the current mode, sorted by title; with no mode
     * state, null options or an empty option map the bar is empty.
     */
    @Override
    public final FilterBarData buildSelectorItems(Fragment layout, String selection) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        FilteringState modeState = getModeState();
        if (modeState != null) {
            Map<String, FilteringState.FilterOption> map = modeState.options;
            if (map != null) {
                if (map.isEmpty()) {
                    map = null;
                }
                if (map != null) {
                    ArrayList arrayList = new ArrayList(map.size());
                    for (Map.Entry<String, FilteringState.FilterOption> entry : map.entrySet()) {
                        String key = entry.getKey();
                        FilteringState.FilterOption value = entry.getValue();
                        // Only multi-select options are handled; any other option type throws
                        // NoWhenBranchMatchedException.
                        if (!(value instanceof FilteringState.FilterOption.MultiSelectOption)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        FilteringState.FilterOption.MultiSelectOption multiSelectOption = (FilteringState.FilterOption.MultiSelectOption) value;
                        Iterable<FilteringState.FilterOption.MultiSelectOption.OptionValue> iterable = (Iterable) multiSelectOption.values;
                        ArrayList selectedLabels = new ArrayList();
                        for (FilteringState.FilterOption.MultiSelectOption.OptionValue optionValue : iterable) {
                            // Only selected values contribute, by localized label; a null
                            // localization is dropped and not counted.
                            String label = optionValue.selected ? getResolver().localize(optionValue.label) : null;
                            if (label != null) {
                                selectedLabels.add(label);
                            }
                        }
                        // One or two selections are listed by name, more are summarised with a count.
                        String summary = null;
                        int size = selectedLabels.size();
                        // Example: selected Red and Blue gives "Red, Blue"; three selected under
                        // an option labelled Colour gives "Colour (3)"; none leaves summary null.
                        if (1 <= size && size < 3) {
                            summary = String.join(", ", selectedLabels);
                        } else if (size >= 3) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(getResolver().localize(multiSelectOption.label));
                            builder.append(" (");
                            builder.append(size);
                            builder.append(')');
                            summary = builder.toString();
                        }
                        // With no selections the text falls back to the option's localized label
                        // and the flag is false; the action opens the selector dialog for this
                        // key.
                        arrayList.add(new FilterBarData.Item(key, value.title,
                                summary == null ? getResolver().localize(multiSelectOption.label) : summary, summary != null,
                                new FilterDialogOpener(layout, this, key)));
                    }
                    // Sorted by title with compareValues, so null titles come first.
                    return new FilterBarData(CollectionsKt.sortedWith(arrayList, new SortByTitleComparator<>()));
                }
            }
        }
        return new FilterBarData(CollectionsKt.emptyList());
    }

    /**
     * Wraps the current mode's state in a new FilteringInfo, or returns null when that mode has no
     * state.
     */
    @Override
    public final FilteringInfo getFilteringInfo() {
        FilteringState modeState = getModeState();
        if (modeState == null) {
            return null;
        }
        return new FilteringInfo(modeState);
    }

    public final FilteringState getModeState() {
        return this.modeInfoMap.get(this.mode);
    }

    public final LocalizedStringResolver getResolver() {
        return (LocalizedStringResolver) this.resolverLazy.getValue();
    }

    /**
     * Applies one toggle or clear-all to the current mode's option named by the action key, then
     * always re-emits and rebuilds, even when nothing matched or the kind is neither.
     */
    public final void applyAction(FilteringState.FilterAction filterAction) {
        Object obj;
        FilteringState.FilterAction.ActionKind actionKind = filterAction.kind;
        if (actionKind instanceof FilteringState.FilterAction.ActionKind.Toggle) {
            FilteringState.FilterOption.MultiSelectOption.OptionValue optionValue = ((FilteringState.FilterAction.ActionKind.Toggle) actionKind).value;
            Map<String, FilteringState.FilterOption> map = null;
            FilteringState modeState = getModeState();
            // Missing state, missing options or an unknown key give null, so a toggle then changes
            // nothing apart from the re-emission below.
            FilteringState.FilterOption filterOption = (modeState == null || (map = modeState.options) == null) ? null : map.get(filterAction.key);
            FilteringState.FilterOption.MultiSelectOption multiSelectOption = filterOption instanceof FilteringState.FilterOption.MultiSelectOption ? (FilteringState.FilterOption.MultiSelectOption) filterOption : null;
            if (multiSelectOption != null) {
                Iterator it = ((Iterable) multiSelectOption.values).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    } else {
                        obj = it.next();
                        // Matching uses equals, so the stored value is found even if the action
                        // carries a different but equal instance.
                        if (Intrinsics.areEqual((FilteringState.FilterOption.MultiSelectOption.OptionValue) obj, optionValue)) {
                            break;
                        }
                    }
                }
                FilteringState.FilterOption.MultiSelectOption.OptionValue matchingValue = (FilteringState.FilterOption.MultiSelectOption.OptionValue) obj;
                if (matchingValue != null) {
                    // The new flag is the negation of the action's value, written into the stored
                    // match; example: an action holding an unselected value selects the match.
                    boolean selected = !optionValue.selected;
                    matchingValue.selected = selected;
                    if (selected) {
                        // Analytics are sent only when a value becomes selected, with the
                        // localized value label, option label and key.
                        Analytics.track(AppContext.getResolver(), new FilterOptionSelectedEvent(getResolver().localize(matchingValue.label), getResolver().localize(multiSelectOption.label), filterAction.key));
                    }
                }
            }
        } else if (Intrinsics.areEqual(actionKind, FilteringState.FilterAction.ActionKind.ClearAll.INSTANCE)) {
            FilteringState modeState2 = getModeState();
            if (modeState2 != null) {
                Map<String, FilteringState.FilterOption> options = modeState2.options;
                if (options != null) {
                    FilteringState.FilterOption filterOption2 = options.get(filterAction.key);
                    // Clear-all only affects multi-select options; every value of the keyed option
                    // is deselected.
                    if (filterOption2 != null && filterOption2 instanceof FilteringState.FilterOption.MultiSelectOption) {
                        for (Object optionValue3 : (Iterable) ((FilteringState.FilterOption.MultiSelectOption) filterOption2).values) {
                            ((FilteringState.FilterOption.MultiSelectOption.OptionValue) optionValue3).selected = false;
                        }
                    }
                }
            }
        }
        // The predicate is emitted first and only when the current mode has state; the selector
        // data is rebuilt either way.
        FilteringState modeState3 = getModeState();
        if (modeState3 != null) {
            ((MutableSharedFlow) this.predicatesState.getValue()).tryEmit(modeState3.predicate.evaluate(modeState3.options));
        }
        ((MutableStateFlow) this.selectorsState.getValue()).setValue(buildSelectorData());
    }

    /**
     * Builds selector sections keyed by option key, each a header row with the option label
     * followed by one option row per value in stored order. Without mode state or options the
     * result has no sections.
     */
    public final SelectorData buildSelectorData() {
        Map map;
        FilteringState modeState = getModeState();
        if (modeState == null || (map = modeState.options) == null) {
            map = MapsKt.emptyMap();
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object key = entry.getKey();
            String filterKey = (String) entry.getKey();
            FilteringState.FilterOption filterOption = (FilteringState.FilterOption) entry.getValue();
            // One callback per option key, shared by that option's rows, routes a toggle back into
            // applyAction.
            ModeChangeCallback modeChangeCallback = new ModeChangeCallback(this, filterKey);
            if (filterOption instanceof FilteringState.FilterOption.MultiSelectOption) {
                FilteringState.FilterOption.MultiSelectOption multiSelectOption = (FilteringState.FilterOption.MultiSelectOption) filterOption;
                Collection collection = (Collection) CollectionsKt.listOf(new SelectorData.Row.Header(multiSelectOption.label));
                Iterable<FilteringState.FilterOption.MultiSelectOption.OptionValue> iterable = (Iterable) multiSelectOption.values;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (FilteringState.FilterOption.MultiSelectOption.OptionValue optionValue : iterable) {
                    // Each row captures its OptionValue; selecting it sends a Toggle holding that
                    // same value object to applyAction.
                    arrayList.add(new SelectorData.Row.Option(filterKey, optionValue.label, optionValue.selected, new OptionSelectAction(modeChangeCallback, optionValue)));
                }
                linkedHashMap.put(key, CollectionsKt.plus(collection, arrayList));
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        return new SelectorData(linkedHashMap, new SelectorChangeListener());
    }

    /**
     * Clears each given key through its own applyAction call, so n keys cause n predicate
     * emissions and n selector rebuilds; an empty list does nothing.
     */
    public final class SelectorChangeListener extends Lambda implements Function1 {
        public SelectorChangeListener() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            List list = (List) obj;
            Intrinsics.checkNotNullParameter(list, "it");
            for (String key : (List<String>) list) {
                FilteringViewModel.this.applyAction(new FilteringState.FilterAction(key, FilteringState.FilterAction.ActionKind.ClearAll.INSTANCE));
            }
            return Unit.INSTANCE;
        }
    }

    public final class PredicatesFlowSupplier extends Lambda implements Function0 {
        public PredicatesFlowSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return (MutableSharedFlow) FilteringViewModel.this.predicatesState.getValue();
        }
    }

    public final class PredicatesStateFactory extends Lambda implements Function0 {
        public PredicatesStateFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Replay of one keeps the latest predicate result for new collectors; there is no
            // extra buffer, and SUSPEND applies only to suspending emits.
            MutableSharedFlow flow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.SUSPEND);
            FilteringState modeState = FilteringViewModel.this.getModeState();
            // Seeds the flow with the result for the mode current at first access, or null without
            // mode state.
            flow.tryEmit(modeState == null ? null : modeState.predicate.evaluate(modeState.options));
            return flow;
        }
    }

    public final class SelectorsFlowSupplier extends Lambda implements Function0 {
        public SelectorsFlowSupplier() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return (MutableStateFlow) FilteringViewModel.this.selectorsState.getValue();
        }
    }

    public final class SelectorsStateFactory extends Lambda implements Function0 {
        public SelectorsStateFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // Seeds the state flow with selector data built for the mode current at first access.
            return StateFlowKt.MutableStateFlow(FilteringViewModel.this.buildSelectorData());
        }
    }
}
