/*
 * Supplier whose result depends on kind. 0 gives the view model store of the activity hosting the
 * fragment held in value, 1 gives value cast to Fragment, and any other kind gives value
 * unchanged.
 */
package event.viewmodel.factory;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


// Depending on kind, supplies the activity's view model store, the fragment itself, or a wrapper around the value.
public final class SwitchingSupplier extends Lambda implements Function0 {
    /**
     * Fixed at construction and chooses the branch in invoke.
     */
    public final int kind;
    public final Object value;

    public SwitchingSupplier(Object valueObject, int kind) {
        super(0);
        this.kind = kind;
        this.value = valueObject;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object valueObject = this.value;
        switch (kind) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                ViewModelStore store = ((Fragment) valueObject).requireActivity().getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
                return store;
            case 1:
                // Throws ClassCastException if value is not a Fragment.
                return (Fragment) valueObject;
            default:
                // Returned as is, including null.
                return valueObject;
        }
    }
}
