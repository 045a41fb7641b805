/*
 * Holds the saved state of a suspended ActivityDetailViewModel.getActivity call: the slots keep a
 * view model, a state flow, a long and a boolean between suspension points, label records where to
 * resume, and result receives the resume value.
 */
package app.activities;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "com.allevan.event.activity.viewmodel.ActivityDetailViewModel", f = "ActivityDetailViewModel.kt", l = {33, 34}, m = "getActivity")
public final class GetActivityContinuation extends ContinuationImpl {
    public ActivityDetailViewModel L$0;
    public MutableStateFlow L$1;
    public long J$0;
    public boolean Z$0;
    public int label;
    public final ActivityDetailViewModel this$0;
    public Object result;

    public GetActivityContinuation(ActivityDetailViewModel activityDetailViewModel, Continuation<? super GetActivityContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = activityDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so getActivity continues with this
        // object and its saved slots.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getActivity(0L, false, this);
    }
}
