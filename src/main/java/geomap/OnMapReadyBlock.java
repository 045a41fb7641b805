/*
 * Runs showMap for one map and fragment as a coroutine body that a launch can start. invoke copies
 * the block through create and runs the copy from its first step. invokeSuspend then steps by
 * label, so a suspension inside showMap resumes here and ends the body.
 */
package geomap;

import com.google.android.gms.maps.GoogleMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Shows the layout on the map once it is ready, in the fragment's view scope (PinTapListener launches it). */
public final class OnMapReadyBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final GoogleMap map;
    public final GeoMapFragment fragment;
    /**
     * 0 before showMap is called, 1 once it has been called and may have suspended.
     */
    public int label;

    public OnMapReadyBlock(GoogleMap map, GeoMapFragment fragment, Continuation<? super OnMapReadyBlock> continuation) {
        // Arity 2: the scope and the continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.map = map;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each run gets a new copy, so this instance's label is never advanced by invoke.
        return ((OnMapReadyBlock) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new OnMapReadyBlock(this.map, this.fragment, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                // When showMap suspends, the suspended marker is passed up, and the resume lands
                // in case 1.
                if (GeoMapPinsKt.showMap(this.fragment, this.map, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
