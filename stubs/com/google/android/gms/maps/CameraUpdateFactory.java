// Stand-in for play-services-maps' CameraUpdateFactory, which needs Google Play services: its
// updates carry the bounds and padding to the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Just wraps bounds and padding; the real update fits them to the map's size.
        return new CameraUpdate(ObjectWrapper.wrap(new Object[] {bounds, padding}));
    }
}
