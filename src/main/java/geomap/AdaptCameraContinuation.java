/*
 * Holds the paused state of GeoMapFragment.adaptCameraToPins between suspensions. When the
 * coroutine resumes, invokeSuspend records the delivered value and re-enters adaptCameraToPins
 * with this object as its continuation, always passing false as the boolean argument.
 */
package geomap;

import com.google.android.gms.maps.model.LatLngBounds;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.allevan.maps.geomap.ui.GeoMapFragment", f = "GeoMapFragment.kt", l = {772, 350, 352, 359}, m = "adaptCameraToPins")
public final class AdaptCameraContinuation extends ContinuationImpl {
    public boolean Z$0;
    public LatLngBounds L$0;
    public GeoMapFragment L$1;
    public Object L$2;
    public int label;
    public Object result;
    public final GeoMapFragment this$0;

    public AdaptCameraContinuation(GeoMapFragment geoMapFragment, Continuation<? super AdaptCameraContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = geoMapFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the re-entered function can tell
        // a resumption from a fresh call while the lower bits of label keep its step.
        this.label |= Integer.MIN_VALUE;
        return GeoMapFragment.adaptCameraToPins(this.this$0, false, this);
    }
}
