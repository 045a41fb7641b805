// Stand-in for the Google Maps renderer (play-services-maps' GoogleMap), which needs Google Play
// services and so can't run under Robolectric: it keeps the markers, polygons and camera the app
// gives it, and its listeners, so that a run can draw them and a test can read and tap them. Only
// the members the app calls are here; the real LatLng, MarkerOptions, PolygonOptions,
// BitmapDescriptor and CameraUpdate of the AAR are used as they are.
package com.google.android.gms.maps;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    /** The markers shown, in the order they were added. */
    public final List<Marker> markers = new ArrayList<>();
    /** The polygons shown. */
    public final List<Polygon> polygons = new ArrayList<>();
    /** The bounds the camera was last fitted to (null before), and their padding in pixels. */
    public LatLngBounds cameraBounds;
    public int cameraPadding;
    private final Runnable changed;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    /** A map whose every change runs [changed] (the map view redraws). */
    public GoogleMap(Runnable changed) {
        this.changed = changed;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        changed.run();
        return marker;
    }

    public final Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        changed.run();
        return polygon;
    }

    public final void moveCamera(CameraUpdate update) {
        // Only newLatLngBounds updates are handled, with no layout check, unlike the real map,
        // which throws IllegalStateException for bounds before layout.
        Object[] bounds = (Object[]) ObjectWrapper.unwrap(update.zza());
        cameraBounds = (LatLngBounds) bounds[0];
        cameraPadding = (Integer) bounds[1];
        changed.run();
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        // Moves at once and calls onFinish before returning, where the real map animates first.
        moveCamera(update);
        if (callback != null) callback.onFinish();
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** The map is drawn at once, so it has loaded. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        // Calls back at once, unlike the real map, which waits for rendering and takes null to
        // clear.
        callback.onMapLoaded();
    }

    /** A tap on [marker], as a person's on the screen. */
    public boolean tap(Marker marker) {
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A tap on the map away from the markers. */
    public void tap(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }

    /** Takes [marker] off the map (Marker.remove). */
    public void removed(Marker marker) {
        markers.remove(marker);
        changed.run();
    }
}
