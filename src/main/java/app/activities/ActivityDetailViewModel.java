/*
 * Serves an activity's detail through a suspending method written as an explicit state machine,
 * and the continuation holds the label and every value that is needed after a suspension. Label 0
 * starts reading the activity, label 1 resumes with the entity that was read, and label 2 resumes
 * after the detail has been emitted. The method returns the detail state's current value, not the
 * detail it built.
 */
package app.activities;

import activitydetailmodel.ActivityDetail;

import app.contentactivity.ContentActivityStore;
import app.eventdb.EventDatabaseSource;

import com.allevan.event.dao.ContentActivityEntity;
import com.allevan.interfacekit.favorites.FavoritesManager;

import java.time.ZoneId;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import localization.LocalizedStringResolver;

import viewmodel.ActivityViewModel;

/** The activity detail's view model; getActivity suspends through GetActivityContinuation. */
public final class ActivityDetailViewModel extends ActivityViewModel {

    public ActivityDetailViewModel(ContentActivityStore store, EventDatabaseSource database, FavoritesManager<Long> favorites,
            LocalizedStringResolver strings, ZoneId zone) {
        super(store, database, favorites, strings, zone);
    }

    /**
     * Reads the activity (the first suspension), then puts its detail into the detail state (the second) and
     * gives it; null when there is no activity with this id. On a resume the id and flag come from the
     * continuation.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Object getActivity(long activityId, boolean showAll, Continuation<? super ActivityDetail> completion) {
        GetActivityContinuation continuation;
        // A resumed call brings back its own continuation with the sign bit of its label set.
        // Clearing that bit reuses it; any other continuation is wrapped, so the machine starts at
        // label 0.
        if (completion instanceof GetActivityContinuation && (((GetActivityContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            continuation = (GetActivityContinuation) completion;
            continuation.label -= Integer.MIN_VALUE;
        } else {
            continuation = new GetActivityContinuation(this, (Continuation) completion);
        }
        Object result = continuation.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (continuation.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // These are saved before suspending because a resume re-enters through the
                // continuation and reads these fields, not the arguments.
                continuation.L$0 = this;
                continuation.L$1 = this.detail;
                continuation.J$0 = activityId;
                continuation.Z$0 = showAll;
                continuation.label = 1;
                // Only the first value of the store's flow is taken, so later changes to the
                // activity do not refresh this detail.
                result = FlowKt.first(this.store.observeContentActivity(activityId), continuation);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return continuation.L$1.getValue();
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ContentActivityEntity activity = (ContentActivityEntity) result;
        if (activity == null) {
            // Returning here skips the emit and leaves the detail state as it was.
            return null;
        }
        ActivityDetail detail = continuation.L$0.detailOf(activity, continuation.Z$0);
        // The label is set before the emit so that, if the emit suspends, the resume lands in case
        // 2.
        continuation.label = 2;
        if (continuation.L$1.emit(detail, continuation) == suspended) {
            return suspended;
        }
        return continuation.L$1.getValue();
    }
}
