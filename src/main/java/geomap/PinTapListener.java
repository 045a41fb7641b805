/*
 * Once the map is ready, launches the rest of the map setup as an OnMapReadyBlock coroutine that
 * carries the GoogleMap and the fragment.
 */
package geomap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.reflect.KProperty;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PinTapListener implements OnMapReadyCallback {
    public final GeoMapFragment $this_apply;

    public PinTapListener(GeoMapFragment geoMapFragment) {
        this.$this_apply = geoMapFragment;
    }

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        KProperty<Object>[] properties = GeoMapFragment.delegatedProperties;
        // The launch below calls getViewLifecycleOwner, which throws IllegalStateException if the
        // fragment has no view; the coroutine is cancelled when that view lifecycle is destroyed.
        GeoMapFragment fragment = this.$this_apply;
        // Continue the map setup in the fragment's view lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnMapReadyBlock(googleMap, fragment, null));
    }
}
