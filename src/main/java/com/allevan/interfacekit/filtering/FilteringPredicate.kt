/*
 * Two serialisable predicate kinds, told apart by the type names "tags" and "selection". Each
 * evaluates the selected option values into a fresh copy of itself and renders that copy as a SQL
 * WHERE fragment, or null when nothing is selected. anyOf builds every fragment.
 */
package com.allevan.interfacekit.filtering

import filtering.FilteringState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How a list's filter options narrow it: the values selected become a [Result] the list queries
 * its items with. A list column holds a JSON array, so `tags LIKE '%"rock"%'` finds an element.
 */
@Serializable
sealed class FilteringPredicate {
    /** What the selected values give: the predicate the list reads. */
    sealed interface Result

    /** This kind of predicate, made of the values selected in [options]. */
    abstract fun evaluate(options: Map<String, FilteringState.FilterOption>): Result

    /** Items tagged with any of [tags]; no tags keeps every item. */
    @Serializable
    @SerialName("tags")
    data class Tags(val tags: List<String> = emptyList()) : FilteringPredicate(), Result {
        /**
         * Merges all options' selections into one list without duplicates: genre [rock, pop] and
         * mood [rock] give Tags([rock, pop]).
         */
        override fun evaluate(options: Map<String, FilteringState.FilterOption>) =
            Tags(options.values.flatMap { it.selectedValues() }.distinct())

        /** The WHERE clause over the tags column, or null when no tag is selected. */
        fun toPredicate(): String? = anyOf("tags", tags)
    }

    /** Items whose column named by each key holds one of its selected values; keys add up (AND). */
    @Serializable
    @SerialName("selection")
    data class Selection(val selected: Map<String, List<String>> = emptyMap()) : FilteringPredicate(), Result {
        /**
         * Options with nothing selected are dropped, so query only ever sees non-empty lists.
         */
        override fun evaluate(options: Map<String, FilteringState.FilterOption>) =
            Selection(options.mapValues { it.value.selectedValues() }.filterValues { it.isNotEmpty() })

        /** The WHERE clause, or null when nothing is selected. */
        fun query(): String? = selected.mapNotNull { (column, values) -> anyOf(column, values) }.joinToString(" AND ").ifEmpty { null }
    }

    companion object {
        /**
         * Wrapping each value in its JSON quotes keeps "rock" from matching "rockabilly". Single
         * quotes are doubled so the value stays inside the literal. For example, [rock, pop] on
         * tags gives (tags LIKE '%"rock"%' OR tags LIKE '%"pop"%').
         */
        private fun anyOf(column: String, values: List<String>): String? =
            if (values.isEmpty()) null
            else values.joinToString(" OR ", "(", ")") { "$column LIKE '%\"${it.replace("'", "''")}\"%'" }
    }
}
