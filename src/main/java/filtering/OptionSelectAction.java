/*
 * No-argument action for one selector row: it sends a Toggle carrying its option value to the
 * key-bound change callback, which applies it to the filtering view model.
 */
package filtering;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OptionSelectAction extends Lambda implements Function0 {
    public final Function1<FilteringState.FilterAction.ActionKind, Unit> onChange;
    public final FilteringState.FilterOption.MultiSelectOption.OptionValue option;

    public OptionSelectAction(ModeChangeCallback modeChangeCallback, FilteringState.FilterOption.MultiSelectOption.OptionValue optionValue) {
        super(0);
        this.onChange = modeChangeCallback;
        this.option = optionValue;
    }

    @Override
    public final Object invoke() {
        // A new Toggle is made on each run; the value object itself is passed, not a copy.
        this.onChange.invoke(new FilteringState.FilterAction.ActionKind.Toggle(this.option));
        return Unit.INSTANCE;
    }
}
