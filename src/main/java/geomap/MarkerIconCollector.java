/*
 * Draws and places one feature's map marker each time a glyph drawable is emitted. emit takes the
 * fill and glyph colors from the feature style or the current theme, then composes a pin or dot
 * bitmap according to the style type. It then removes any markers already mapped to the feature
 * and adds a new one to the map. It shares two pieces of fragment state: markerFeatures, which
 * maps each placed marker to its feature, and selectedMarker, which it sets when the marker is
 * built as selected.
 */
package geomap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import app.io.AppContext;
import resolution.FeatureResolver;
import app.style.WidgetStyle;
import app.theme.AppTheme;
import app.ui.Dimens;
import app.util.BitmapUtils;
import app.view.ViewUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.allevan.egx.R;
import com.allevan.interfacekit.color.Color;
import com.allevan.maps.geomap.data.MapData;
import theme.ThemeKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.FlowCollector;

/** Builds the marker icon for a feature from the collected glyph drawable and places the marker on the map. */
public final class MarkerIconCollector<T> implements FlowCollector {
    public final GeoMapFragment this$0;
    /**
     * May be null; with no style, both colors come from the theme and no marker is drawn, because
     * the type is then null.
     */
    public final MapData.Style $style$inlined;
    public final boolean $selected$inlined;
    public final MapData.Feature $this_buildFeature$inlined;
    public final GoogleMap $marker$inlined;

    public MarkerIconCollector(GeoMapFragment geoMapFragment, MapData.Style style, boolean z, MapData.Feature feature, GoogleMap googleMap) {
        this.this$0 = geoMapFragment;
        this.$style$inlined = style;
        this.$selected$inlined = z;
        this.$this_buildFeature$inlined = feature;
        this.$marker$inlined = googleMap;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The emitted drawable may be null; only the nativePin branch replaces a null, and the dot
        // branch ignores the drawable entirely.
        Drawable drawable = (Drawable) obj;
        GeoMapFragment fragment = this.this$0;
        // requireContext throws IllegalStateException if the fragment is not attached when a value
        // arrives.
        Context requireContext = fragment.requireContext();
        MapData.Style style = this.$style$inlined;
        Color markerColor;
        int f;
        // A color set on the style takes priority; otherwise the theme's "marker" keys are
        // resolved, with the default style's fill color as the last resort.
        if (style != null && (markerColor = style.markerColor) != null) {
            f = ViewUtils.toArgb(markerColor);
        } else {
            WidgetStyle widgetStyle = AppTheme.current.widgetStyle;
            FeatureResolver resolutionContext = AppContext.getResolver();
            ArrayList keys = widgetStyle.keysFor("marker");
            f = ThemeKt.resolveColor(resolutionContext, keys, WidgetStyle.Companion.defaultStyle().markerDefaults.fillColor);
        }
        Color glyphColor;
        int f2;
        // The glyph color follows the same order: style color first, then the theme's "glyph"
        // keys, then the default tint color.
        if (style != null && (glyphColor = style.glyphColor) != null) {
            f2 = ViewUtils.toArgb(glyphColor);
        } else {
            WidgetStyle widgetStyle = AppTheme.current.widgetStyle;
            FeatureResolver resolutionContext = AppContext.getResolver();
            ArrayList keys = widgetStyle.keysFor("glyph");
            f2 = ThemeKt.resolveColor(resolutionContext, keys, WidgetStyle.Companion.defaultStyle().glyphDefaults.tintColor);
        }
        Marker addMarker = null;
        String type;
        if (style != null) {
            type = style.type;
        } else {
            type = null;
        }
        boolean z = this.$selected$inlined;
        Bitmap bitmap = null;
        if (Intrinsics.areEqual(type, "nativePin")) {
            // A missing glyph falls back to the circle drawable, so a native pin always shows a
            // mark.
            if (drawable == null) {
                Resources resources = requireContext.getResources();
                drawable = resources.getDrawable(R.drawable.circle, null);
                Intrinsics.checkNotNull(drawable);
            }
            Resources resources = requireContext.getResources();
            Drawable drawable3 = resources.getDrawable(R.drawable.base_pin, null);
            Intrinsics.checkNotNull(drawable3);
            // Selected pins are drawn at twice the size
            int i = z ? 2 : 1;
            // The pin is 38 by 54 dp and the glyph is 16 dp square, and all of these sizes double
            // when the marker is selected.
            int dp = Dimens.dp(38) * i;
            int dp2 = Dimens.dp(54) * i;
            int dp3 = Dimens.dp(16) * i;
            // This centers the glyph horizontally: left = pinWidth/2 − glyph/2, so if dp returned
            // 38 and 16 unchanged, it would be 19 − 8 = 11; the top offset of 12 dp is also
            // doubled for a selected pin.
            int dp4 = dp / 2 - dp3 / 2;
            int dp5 = Dimens.dp(12) * i;
            Bitmap scale = BitmapUtils.scale(drawable3, dp, dp2);
            Paint paint = new Paint();
            // SRC_ATOP applies the color only where the pin bitmap has alpha, so the pin keeps its
            // outline and transparent areas while taking the fill color.
            paint.setColorFilter(new PorterDuffColorFilter(f, PorterDuff.Mode.SRC_ATOP));
            Bitmap scale2 = BitmapUtils.scale(drawable, dp3, dp3);
            Paint paint2 = new Paint();
            paint2.setColorFilter(new PorterDuffColorFilter(f2, PorterDuff.Mode.SRC_ATOP));
            // The output bitmap copies the scaled pin's size and config, and the pin is drawn
            // first so the glyph lands on top of it.
            bitmap = Bitmap.createBitmap(scale.getWidth(), scale.getHeight(), scale.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(scale, 0.0f, 0.0f, paint);
            canvas.drawBitmap(scale2, dp4, dp5, paint2);
        } else if (Intrinsics.areEqual(type, "dot")) {
            Resources resources = requireContext.getResources();
            Drawable drawable4 = resources.getDrawable(R.drawable.circle, null);
            Intrinsics.checkNotNull(drawable4);
            // The inner circle is 8 pixels narrower and is drawn at 4,4, which leaves a 4-pixel
            // ring on every side. Example: with a width of 36, the inner circle is 28 wide and
            // spans 4 to 32. These pixel amounts are not scaled by density, and selection does not
            // enlarge a dot.
            int dp6 = Dimens.dp(12);
            int i2 = dp6 - 8;
            Bitmap scale3 = BitmapUtils.scale(drawable4, dp6, dp6);
            Paint paint3 = new Paint();
            // -1 as a color int is opaque white, which becomes the ring around the dot.
            paint3.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP));
            Bitmap scale4 = BitmapUtils.scale(drawable4, i2, i2);
            Paint paint4 = new Paint();
            paint4.setColorFilter(new PorterDuffColorFilter(f, PorterDuff.Mode.SRC_ATOP));
            bitmap = Bitmap.createBitmap(scale3.getWidth(), scale3.getHeight(), scale3.getConfig());
            Canvas canvas2 = new Canvas(bitmap);
            canvas2.drawBitmap(scale3, 0.0f, 0.0f, paint3);
            canvas2.drawBitmap(scale4, 4.0f, 4.0f, paint4);
        }
        BitmapDescriptor fromBitmap;
        // Any other type leaves bitmap null, so nothing is placed and the existing markers for the
        // feature stay.
        if (bitmap != null) {
            fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        } else {
            fromBitmap = null;
        }
        if (fromBitmap != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.icon(fromBitmap);
            MapData.Feature feature = this.$this_buildFeature$inlined;
            markerOptions.position(feature.geometry.getPosition());
            LinkedHashMap linkedHashMap = fragment.markerFeatures;
            ArrayList arrayList = new ArrayList();
            // Matching markers are gathered into a list first, so markerFeatures is not modified
            // while its key set is being iterated.
            for (Object obj2 : linkedHashMap.keySet()) {
                if (Intrinsics.areEqual(linkedHashMap.get((Marker) obj2), feature)) {
                    arrayList.add(obj2);
                }
            }
            // Remove the markers already shown for this feature
            for (Marker oldMarker : (ArrayList<Marker>) arrayList) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Each old marker leaves both the map and markerFeatures, so this path keeps
                    // at most one marker per feature.
                    oldMarker.remove();
                    linkedHashMap.remove(oldMarker);
                } catch (RemoteException e) {
                    // A RemoteException from the map service is rethrown unchecked as
                    // RuntimeRemoteException.
                    throw new RuntimeRemoteException(e);
                }
            }
            GoogleMap googleMap = this.$marker$inlined;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // addMarker may return null; in that case the feature is left with no marker and
                // nothing is recorded.
                Marker delegate = googleMap.addMarker(markerOptions);
                if (delegate != null) {
                    addMarker = delegate;
                }
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            if (addMarker != null) {
                // Recording the new marker lets the next emission for the same feature find it and
                // replace it.
                linkedHashMap.put(addMarker, feature);
                if (z) {
                    // A marker built as unselected leaves selectedMarker as it was.
                    fragment.selectedMarker = addMarker;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
