// Stand-in for play-services-maps' Polygon (see GoogleMap): a polygon of the stand-in map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }

    /**
     * Fixed at the options' points; the real Polygon also has setPoints.
     */
    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getFillColor() {
        return options.getFillColor();
    }
}
