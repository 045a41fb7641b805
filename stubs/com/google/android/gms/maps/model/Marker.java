// Stand-in for play-services-maps' Marker (see GoogleMap): a marker of the stand-in map, made from
// its options.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final MarkerOptions options;
    private final GoogleMap map;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.options = options;
        this.map = map;
    }

    /** The options it was added with (its icon, anchor ...). */
    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        // Always the position it was added with; the real Marker can be moved with setPosition.
        return options.getPosition();
    }

    public void remove() {
        map.removed(this);
    }
}
