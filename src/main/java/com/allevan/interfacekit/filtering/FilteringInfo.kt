package com.allevan.interfacekit.filtering

import filtering.FilteringState
import kotlinx.serialization.Serializable

/** A list's filters as the content gives them and a saved state keeps them: the options by key, with their selections, and the predicate they make. */
@Serializable
data class FilteringInfo(
    val options: Map<String, FilteringState.FilterOption> = emptyMap(),
    val predicate: FilteringPredicate,
) {
    /** The options of [state] as they are selected now. */
    constructor(state: FilteringState) : this(state.options.mapValues { it.value.snapshot() }, state.predicate)
}
