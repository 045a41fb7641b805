/*
 * One-argument callback bound to a filtering view model and an option key; it wraps any action
 * kind it receives in a FilterAction for that key and applies it to the view model.
 */
package filtering;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ModeChangeCallback extends Lambda<Unit> implements Function1<FilteringState.FilterAction.ActionKind, Unit> {
    public final FilteringViewModel owner;
    public final String key;

    public ModeChangeCallback(FilteringViewModel filteringViewModel, String key) {
        super(1);
        this.owner = filteringViewModel;
        this.key = key;
    }

    @Override
    public final Unit invoke(FilteringState.FilterAction.ActionKind actionKind) {
        Intrinsics.checkNotNullParameter(actionKind, "it");
        // A null kind fails before the view model is touched.
        this.owner.applyAction(new FilteringState.FilterAction(this.key, actionKind));
        return Unit.INSTANCE;
    }
}
