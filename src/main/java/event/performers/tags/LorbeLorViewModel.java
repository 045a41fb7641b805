/*
 * Reads one performer for its detail as an explicit suspending state machine. getPerformer keeps
 * its progress in a GetPerformerContinuation and is called again on each resume, jumping by
 * labelIndex to the step after the suspension. Subclasses supply the repository and the mapping to
 * PerformerDetail, and both are reached through the continuation after a resume.
 */
package event.performers.tags;

import androidx.lifecycle.ViewModel;

import com.allevan.event.performers.Performer;
import com.allevan.event.performers.PerformersRepository;

import java.util.Collections;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowKt;

/**
 * The performer detail's reading of a performer, resumed through GetPerformerContinuation; its
 * subclass TagsViewModel gives the repository and makes the detail.
 */
public abstract class LorbeLorViewModel extends ViewModel {
    public abstract PerformersRepository getRepository();

    /** The detail of a performer and of its schedule items, which are left out when it has none to show. */
    public abstract PerformerDetail toDetail(Performer performer, List<?> scheduleItems);

    /**
     * The performer with this id as its detail shows it, or null when there is none: reads the
     * performer, then (with includeScheduleItems) its schedule items. Resumed with label 1 once the
     * performer is read, with label 2 once its schedule items are.
     */
    public final Object getPerformer(String id, boolean includeScheduleItems, Continuation completion) {
        GetPerformerContinuation continuation;
        // A continuation of this method whose labelIndex has its top bit set is a resume, and it
        // is reused with that bit cleared. Any other completion, including the caller's on a first
        // call, is wrapped in a new continuation.
        if (completion instanceof GetPerformerContinuation && (((GetPerformerContinuation) completion).labelIndex & Integer.MIN_VALUE) != 0) {
            continuation = (GetPerformerContinuation) completion;
            continuation.labelIndex -= Integer.MIN_VALUE;
        } else {
            continuation = new GetPerformerContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = continuation.result;
        switch (continuation.labelIndex) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The view model and the flag are stored in the continuation because a resumed
                // call reads them from there, not from its parameters.
                continuation.flow = this;
                continuation.collecting = includeScheduleItems;
                continuation.labelIndex = 1;
                result = FlowKt.first(getRepository().getPerformer(id), continuation);
                // Returning the suspended marker hands control back to the caller; the
                // continuation is resumed later and re-enters at label 1 with the performer as its
                // result.
                if (result == suspended) {
                    return suspended;
                }
                // fall through: the performer is read
            case 1:
                ResultKt.throwOnFailure(result);
                Performer performer = (Performer) result;
                // There is no such performer: the whole result is null, and schedule items are
                // never read.
                if (performer == null) {
                    return null;
                }
                if (!continuation.collecting) {
                    return continuation.flow.toDetail(performer, Collections.emptyList());
                }
                // The performer is kept for step 2, where only the schedule items arrive as the
                // result.
                continuation.owner = performer;
                continuation.labelIndex = 2;
                result = continuation.flow.getRepository().getScheduleItems(performer.getId(), continuation);
                if (result == suspended) {
                    return suspended;
                }
                // fall through: the schedule items are read
            case 2:
                ResultKt.throwOnFailure(result);
                return continuation.flow.toDetail(continuation.owner, (List<?>) result);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
