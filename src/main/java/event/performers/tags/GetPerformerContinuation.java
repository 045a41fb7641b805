/*
 * Continuation state for the suspending getPerformer call on LorbeLorViewModel. It holds values
 * that call keeps across a suspension point. When resumed, it stores the result and calls
 * getPerformer again, passing itself so the call can read that state.
 */
package event.performers.tags;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.allevan.event.performers.Performer;

@DebugMetadata(
        c = "com.allevan.event.performers.viewmodel.LorbeLorViewModel",
        f = "LorbeLorViewModel.kt",
        l = {35},
        m = "getPerformer")
public final class GetPerformerContinuation extends ContinuationImpl {
    public LorbeLorViewModel flow;
    public Performer owner;
    public boolean collecting;
    public Object result;
    // State label that getPerformer reads to choose where to continue.
    public int labelIndex;

    public final LorbeLorViewModel viewModel;

    public GetPerformerContinuation(LorbeLorViewModel lorbeLorViewModel, Continuation<? super GetPerformerContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = lorbeLorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stored so getPerformer can read the resumed value or failure.
        this.result = obj;
        // The sign bit tells getPerformer that it is being resumed.
        int label = this.labelIndex;
        this.labelIndex = label | Integer.MIN_VALUE;
        // The call receives this continuation, so it can read result, labelIndex and the saved
        // fields.
        return this.viewModel.getPerformer(null, false, this);
    }
}
