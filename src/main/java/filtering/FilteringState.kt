/*
 * Gives each list mode its own mutable copy of a FilteringInfo's options. The constructor
 * snapshots every option, so selecting values here leaves the source info and other states
 * untouched. The predicate is shared as it is, not copied. FilterAction names the option to change
 * by its key in options.
 */
package filtering

import com.allevan.interfacekit.filtering.FilteringInfo
import com.allevan.interfacekit.filtering.FilteringPredicate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One mode's filters while a list shows them: its own copy of the options, whose values are selected in place, and the predicate they make. */
class FilteringState(info: FilteringInfo) {
    /**
     * mapValues keeps the info's keys and their iteration order.
     */
    @JvmField
    val options: Map<String, FilterOption> = info.options.mapValues { it.value.snapshot() }

    @JvmField
    val predicate: FilteringPredicate = info.predicate

    /** A filter option of the content: [title] orders the filter bar, [label] names the option. */
    @Serializable
    sealed class FilterOption {
        /**
         * Kept outside the constructor, so a new option starts with empty text and a copy must set
         * it by hand, as snapshot does.
         */
        @JvmField
        var title: String = ""

        /** The values selected now. */
        abstract fun selectedValues(): List<String>

        /** A copy whose selections change on their own. */
        abstract fun snapshot(): FilterOption

        /** Any number of [values] may be selected. */
        @Serializable
        @SerialName("multiSelect")
        data class MultiSelectOption(
            @JvmField val label: String,
            @JvmField val values: List<OptionValue>,
        ) : FilterOption() {
            /**
             * Returns the value strings, not the labels, of selected values in list order: values
             * A (selected), B and C (selected) give [A, C].
             */
            override fun selectedValues() = values.filter { it.selected }.map { it.value }

            /**
             * copy() alone would reset selected to false, because it is a body property. So each
             * copy takes the source's flag, and the title is set after construction.
             */
            override fun snapshot() =
                MultiSelectOption(label, values.map { value -> value.copy().also { it.selected = value.selected } }).also { it.title = title }

            /** A value to select: [label] is shown, [value] is what the predicate matches. */
            @Serializable
            data class OptionValue(@JvmField val label: String, @JvmField val value: String = label) {
                /**
                 * Being declared in the body, it is left out of equals, hashCode and copy. Two
                 * values with the same label and value are equal whatever their selection.
                 */
                @JvmField
                var selected: Boolean = false
            }
        }
    }

    /** A change to the option under [key]. */
    class FilterAction(@JvmField val key: String, @JvmField val kind: ActionKind) {
        /**
         * Because of that equality, a Toggle value taken from another snapshot still equals the
         * matching value here.
         */
        sealed class ActionKind {
            /** Selects [value] if it was not, else unselects it. */
            class Toggle(@JvmField val value: FilterOption.MultiSelectOption.OptionValue) : ActionKind()

            /** Unselects every value of the option. */
            object ClearAll : ActionKind()
        }
    }
}
