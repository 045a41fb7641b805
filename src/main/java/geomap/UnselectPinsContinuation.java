/*
 * Suspended state of GeoMapFragment.unselectPins. invokeSuspend saves the resumed value, flags
 * label and re-enters unselectPins with the fragment and this continuation.
 */
package geomap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.allevan.maps.geomap.ui.GeoMapFragment", f = "GeoMapFragment.kt", l = {772, 659}, m = "unselectPins")
public final class UnselectPinsContinuation extends ContinuationImpl {
    public GeoMapFragment L$0;
    public Object result;
    public int label;
    public final GeoMapFragment this$0;

    public UnselectPinsContinuation(GeoMapFragment geoMapFragment, Continuation<? super UnselectPinsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = geoMapFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumption while leaving the low bits, where the function
        // keeps its step, as they were.
        this.label |= Integer.MIN_VALUE;
        return GeoMapFragment.unselectPins(this.this$0, this);
    }
}
