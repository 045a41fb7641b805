/*
 * Turns the map SDK's ready callback into a coroutine result: the SafeContinuation given at
 * construction is resumed with the GoogleMap passed to onMapReady.
 */
package geomap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;

/** Resumes the waiting coroutine with the ready map. */
public final class ContinuationListener implements OnMapReadyCallback {
    public final Continuation $continuation;

    public ContinuationListener(SafeContinuation continuation) {
        this.$continuation = continuation;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        Continuation continuation = this.$continuation;
        // SafeContinuation allows only one resumption, so a second onMapReady call would throw
        // IllegalStateException.
        continuation.resumeWith(googleMap);
    }
}
