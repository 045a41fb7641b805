package filtering;

import yi.o_2;

/**
 * Binds an option key to incoming action kinds, so a row only needs to supply the kind. Every call
 * runs applyAction.
 */
public final class ModeChangeCallback extends kj.l_2 implements jj.l_2<FilteringState.FilterAction.ActionKind, o_2> {
    public final FilteringViewModel owner;
    public final String key;

    public ModeChangeCallback(FilteringViewModel filteringViewModel, String key) {
        super(1);
        this.owner = filteringViewModel;
        this.key = key;
    }

    @Override
    public final o_2 n(FilteringState.FilterAction.ActionKind actionKind) {
        kj.k.e(actionKind, "it");
        this.owner.applyAction(new FilteringState.FilterAction(this.key, actionKind));
        return o_2.a;
    }
}
