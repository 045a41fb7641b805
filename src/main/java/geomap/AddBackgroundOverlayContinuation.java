/*
 * Carries the suspended state of GeoMapFragment.addBackgroundOverlayToMap. On resumption
 * invokeSuspend stores the result, flags label and calls that function again with null as its
 * first argument and this object as its continuation.
 */
package geomap;

import com.google.android.gms.maps.GoogleMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.allevan.maps.geomap.ui.GeoMapFragment", f = "GeoMapFragment.kt", l = 670, m = "addBackgroundOverlayToMap")
public final class AddBackgroundOverlayContinuation extends ContinuationImpl {
    public GoogleMap L$0;
    public Object result;
    public int label;
    public final GeoMapFragment this$0;

    public AddBackgroundOverlayContinuation(GeoMapFragment geoMapFragment, Continuation<? super AddBackgroundOverlayContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = geoMapFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes here, which lets the function see that it is being resumed
        // without losing the step held in the low bits.
        this.label |= Integer.MIN_VALUE;
        return GeoMapFragment.addBackgroundOverlayToMap(null, this.this$0, this);
    }
}
