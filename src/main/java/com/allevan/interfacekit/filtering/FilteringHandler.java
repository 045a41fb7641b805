/*
 * Declares what a list's filtering does: switch between all items and favourites, and expose the
 * current mode's predicate as a flow. It also builds the filter bar items and selector rows from
 * the mode's options and reports the selections to save. Implementations supply the six abstract
 * methods. Every default method only forwards to one of them, so overriding an abstract method
 * changes its aliases too.
 */
package com.allevan.interfacekit.filtering;

import androidx.fragment.app.Fragment;

import filterbar.FilterBarData;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import selector.SelectorData;

/**
 * Filters a list: the mode it is in, the predicate of that mode's selected values, the filter bar
 * items and selector rows of its options, and the filtering to save. The default members are the
 * other names the lists call these by.
 */
public interface FilteringHandler {
    /** All items, or only the user's favourites. */
    enum Mode { DEFAULT, MY_FAVORITES }

    Mode getMode();

    /**
     * Switching mode changes which options getSelectors, buildSelectorItems and getFilteringInfo
     * describe.
     */
    void setMode(Mode mode);

    /** The current mode's predicate, again after every change; null for a mode without filters. */
    SharedFlow<FilteringPredicate.Result> getPredicates();

    /** The selector rows of the current mode's options. */
    StateFlow<SelectorData> getSelectors();

    /** The filter bar items of the current mode's options; an item opens the selector for its key. */
    FilterBarData buildSelectorItems(Fragment fragment, String screenName);

    /** The current mode's options with their selections, or null for a mode without filters. */
    FilteringInfo getFilteringInfo();

    default Mode currentMode() {
        return getMode();
    }

    default FilteringInfo currentFilters() {
        return getFilteringInfo();
    }

    default FilteringInfo currentSelection() {
        return getFilteringInfo();
    }

    default FilteringInfo getSelectedFilters() {
        return getFilteringInfo();
    }

    /**
     * Returns the whole FilteringInfo from getFilteringInfo.
     */
    default FilteringInfo getPredicate() {
        return getFilteringInfo();
    }

    default SharedFlow<FilteringPredicate.Result> predicates() {
        return getPredicates();
    }

    default SharedFlow<FilteringPredicate.Result> observePredicates() {
        return getPredicates();
    }

    default SharedFlow<FilteringPredicate.Result> filtersFlow() {
        return getPredicates();
    }

    /** The predicates as the kind of predicate the list's filters give. */
    @SuppressWarnings("unchecked")
    default <T extends FilteringPredicate.Result> Flow<T> predicateFlow() {
        // Java cannot cast SharedFlow<Result> to Flow<T> in one step, hence the hop through
        // Flow<?>. No element is checked, so the caller's T must be the kind the filters produce.
        return (Flow<T>) (Flow<?>) getPredicates();
    }

    default FilterBarData filterItems(Fragment fragment, String screenName) {
        return buildSelectorItems(fragment, screenName);
    }

    default FilterBarData filteringBarTabs(Fragment fragment, String screenName) {
        return buildSelectorItems(fragment, screenName);
    }

    default FilterBarData filteringListener(Fragment fragment, String screenName) {
        return buildSelectorItems(fragment, screenName);
    }
}
