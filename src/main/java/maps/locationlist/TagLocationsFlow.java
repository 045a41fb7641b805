/*
 * Turns a tag filtering predicate into the locations the view model's dispatcher returns for those
 * tags. invoke calls create to get a fresh instance holding the predicate, then runs invokeSuspend
 * with Unit at once. invokeSuspend reads the stored predicate and calls getLocations.
 */
package maps.locationlist;

import com.allevan.interfacekit.filtering.FilteringPredicate;
import com.allevan.maps.locationlist.LocationListViewModel;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.allevan.maps.locationlist.LocationListViewModel$getLocationsForTags$1", f = "LocationListViewModel.kt", l = {}, m = "invokeSuspend")
public final class TagLocationsFlow extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create; it holds the FilteringPredicate.Tags passed to invoke.
    public Object predicateValue;
    public final LocationListViewModel viewModel;

    public TagLocationsFlow(LocationListViewModel viewModel, Continuation<? super TagLocationsFlow> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is cast to FilteringPredicate.Tags, so any other type fails with
        // ClassCastException.
        return ((TagLocationsFlow) (Object) this.create((FilteringPredicate.Tags) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        final TagLocationsFlow tagLocationsFlow = new TagLocationsFlow(this.viewModel, (Continuation) continuation);
        tagLocationsFlow.predicateValue = o;
        return (Continuation<Unit>) (Continuation) tagLocationsFlow;
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final FilteringPredicate.Tags tags = (FilteringPredicate.Tags) this.predicateValue;
        // A null predicate passes null tags to getLocations; the second argument is fixed at true.
        return this.viewModel.dispatcher.getLocations(tags != null ? tags.getTags() : null, true);
    }
}
