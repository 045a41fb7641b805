/*
 * Two-level comparator for performer rows. The primary comparator decides first, and only on a tie
 * are names compared, lowercased with the view model's locale.
 * PerformerItemsAlphabeticallyFunction builds it around a SortOrderComparator.
 */
package event.performers.tags;

import com.allevan.event.performers.viewmodel.ZalriNoViewModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import zalrino.PerformerListItem;

public final class LocaleNameComparator<T> implements Comparator {
    /**
     * Primary key. The constructor only accepts a SortOrderComparator.
     */
    public final Comparator sortOrder;
    public final ZalriNoViewModel viewModel;

    public LocaleNameComparator(SortOrderComparator comparator, ZalriNoViewModel zalriNoViewModel) {
        this.sortOrder = comparator;
        this.viewModel = zalriNoViewModel;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Items with orders 1 and 2 return that result directly. With equal orders, names "Bea"
        // and "adam" compare as "bea" and "adam", so adam comes first.
        int compare = sortOrder.compare(first, second);
        if (compare == 0) {
            // Both casts assume performer rows. Any other row type throws ClassCastException.
            String firstName = ((PerformerListItem.PerformerItem) first).name.toLowerCase(viewModel.locale);
            Intrinsics.checkNotNullExpressionValue(firstName, "this as java.lang.String).toLowerCase(locale)");
            String secondName = ((PerformerListItem.PerformerItem) second).name.toLowerCase(viewModel.locale);
            Intrinsics.checkNotNullExpressionValue(secondName, "this as java.lang.String).toLowerCase(locale)");
            return ComparisonsKt.compareValues(firstName, secondName);
        }
        return compare;
    }
}
