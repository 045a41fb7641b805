/*
 * No-argument action that opens a filter selector dialog for one filter key. The dialog gets the
 * filtering handler's selector state flow and a visible-key list holding only that key, and is
 * shown right away.
 */
package filtering;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.allevan.interfacekit.filtering.FilteringHandler;

import filterselector.FilterSelectorDialog;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.flow.StateFlow;

import selector.SelectorData;

import kotlin.Unit;

public final class FilterDialogOpener extends Lambda implements Function0 {
    public final Fragment fragment;
    public final FilteringHandler filter;
    public final String key;

    public FilterDialogOpener(Fragment fragment, FilteringHandler filteringHandler, String key) {
        super(0);
        this.fragment = fragment;
        this.filter = filteringHandler;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        Context context = this.fragment.getContext();
        // Fragment.getContext() is null while the fragment is not attached, and then no dialog is
        // created.
        if (context != null) {
            FilterSelectorDialog dialog = new FilterSelectorDialog(context);
            StateFlow<SelectorData> selectors = this.filter.getSelectors();
            // A one-element list, so the dialog's visible keys are limited to the key this action
            // was built for.
            List keys = CollectionsKt.listOf(this.key);
            Intrinsics.checkNotNullParameter(selectors, "selectorDataState");
            dialog.selectorDataState = selectors;
            dialog.visibleKeys = keys;
            dialog.show();
        }
        return Unit.INSTANCE;
    }
}
