package filtering;

import yi.o_2;

/**
 * Row action that sends a Toggle for the value captured when the rows were built. applyAction
 * matches it against the stored values.
 */
public final class OptionSelectAction extends kj.l_2 implements jj.a_2 {
    public final jj.l_2<FilteringState.FilterAction.ActionKind, o_2> onChange;
    public final FilteringState.FilterOption.MultiSelectOption.OptionValue option;

    public OptionSelectAction(ModeChangeCallback modeChangeCallback, FilteringState.FilterOption.MultiSelectOption.OptionValue optionValue) {
        super(0);
        this.onChange = modeChangeCallback;
        this.option = optionValue;
    }

    @Override
    public final Object c() {
        this.onChange.n(new FilteringState.FilterAction.ActionKind.Toggle(this.option));
        return o_2.a;
    }
}
