// Stand-in for play-services-maps' SupportMapFragment, which needs Google Play services: its view
// draws the stand-in GoogleMap (its polygons, then its markers' icons where the camera puts their
// positions) and it hands that map to getMapAsync's callbacks once its view exists.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private static final int LAND = 0xFFE8EFE4;
    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    /** The map, once the view exists (null before). */
    public GoogleMap getMap() {
        return map;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            GoogleMap ready = map;
            new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(ready));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapView view = new MapView(inflater.getContext());
        map = new GoogleMap(view::invalidate);
        view.map = map;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map = null;
    }

    private static final class MapView extends View {
        GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // No map tiles, only a flat fill, and nothing else until the camera has bounds, unlike
            // the real map.
            canvas.drawColor(LAND);
            if (map == null || map.cameraBounds == null) return;
            for (Polygon polygon : map.polygons) {
                Path path = new Path();
                for (LatLng point : polygon.getPoints()) {
                    float[] xy = project(point);
                    if (path.isEmpty()) path.moveTo(xy[0], xy[1]); else path.lineTo(xy[0], xy[1]);
                }
                paint.setColor(polygon.getFillColor());
                // Only the fill is drawn, never the outline the real map strokes around a polygon.
                canvas.drawPath(path, paint);
            }
            for (Marker marker : map.markers) {
                Bitmap icon = BitmapDescriptorFactory.bitmapOf(marker.getOptions().getIcon());
                // A marker without an icon is skipped, where the real map shows its default pin.
                if (icon == null) continue;
                float[] xy = project(marker.getPosition());
                canvas.drawBitmap(icon, xy[0] - icon.getWidth() * marker.getOptions().getAnchorU(),
                        xy[1] - icon.getHeight() * marker.getOptions().getAnchorV(), null);
            }
        }

        /** Where [point] is on the view, with the camera's bounds filling it inside its padding. */
        private float[] project(LatLng point) {
            LatLngBounds bounds = map.cameraBounds;
            float padding = map.cameraPadding;
            double width = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-9);
            double height = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-9);
            // A flat linear fit, not the real map's Web Mercator projection.
            double scale = Math.min((getWidth() - 2 * padding) / width, (getHeight() - 2 * padding) / height);
            double x = getWidth() / 2.0 + (point.longitude - bounds.getCenter().longitude) * scale;
            double y = getHeight() / 2.0 - (point.latitude - bounds.getCenter().latitude) * scale;
            return new float[] {(float) x, (float) y};
        }
    }
}
