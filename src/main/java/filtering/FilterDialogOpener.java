package filtering;

import android.content.Context;

import filterselector.FilterSelectorDialog;

import java.util.List;

import kotlinx.coroutines.flow.d1_2;

import selector.SelectorData;

import yi.o_2;

/**
 * Opens the selector dialog restricted to a single option key.
 */
public final class FilterDialogOpener extends kj.l_2 implements jj.a_2 {
    public final androidx.fragment.app.n fragment;
    public final FilteringController filter;
    public final String key;

    public FilterDialogOpener(androidx.fragment.app.n fragment, FilteringController filteringController, String key) {
        super(0);
        this.fragment = fragment;
        this.filter = filteringController;
        this.key = key;
    }

    @Override
    public final Object c() {
        Context context = this.fragment.v();
        // Without a Context, no dialog is shown.
        if (context != null) {
            FilterSelectorDialog dialog = new FilterSelectorDialog(context);
            d1_2<SelectorData> selectors = this.filter.getSelectors();
            List keys = bm.d_2.J(this.key);
            kj.k.e(selectors, "selectorDataState");
            // The dialog receives the live selector state, so toggles made inside it appear
            // without reopening.
            dialog.selectorDataState = selectors;
            dialog.visibleKeys = keys;
            dialog.show();
        }
        return o_2.a;
    }
}
