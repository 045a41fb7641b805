/*
 * Shows a feature's GeoJSON locations as pins on a Google map inside a child SupportMapFragment.
 * It keeps the layout data in local storage, so a recreated screen can read it back from the hash
 * in its arguments. When the view is made, the map is requested and handed to PinTapListener, and
 * a search button pushes the layout's search route. The static suspending helpers each wait for
 * the map through awaitMap, then fit the camera, unselect the selected pin or lay a coloured
 * polygon over the world. They share markerFeatures and selectedMarker with the pin-drawing code,
 * and each resumes its caller once the map, its loading or an animation is done.
 */
package geomap;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.io.AppContext;
import localstorage.LocalStorageNode;

import com.allevan.egx.R;
import com.allevan.interfacekit.color.Color;
import com.allevan.interfacekit.navigation.feature.info.FeatureInfo;
import com.allevan.interfacekit.navigation.layout.RedirectionHash;
import com.allevan.interfacekit.navigation.route.Route;
import com.allevan.maps.geomap.GeoMapLayoutData;
import com.allevan.maps.geomap.data.MapData;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import kotlinx.serialization.json.Json;

import navigation.NavigationResolver;
import navigation.Navigator;

import redirection.RedirectionHashProvider;

import registration.FeatureParams;

import result.Results;

import storage.LocalStorage;

/**
 * Feature Maps.GeoMap's screen: the locations of its GeoJSON as pins on the map, with the icons
 * MarkerIconCollector draws. A tapped pin is selected (drawn large) and the tap tracked; a tap on
 * the map unselects it. The camera fits the pins, and a background colour can hide the map under
 * them. Its layout data is kept in GeoMapLayoutStorage under its redirection hash, which is all
 * its arguments hold.
 */
public final class GeoMapFragment extends Fragment implements RedirectionHashProvider {
    /** The fragment's delegated properties: none, it keeps its views and data itself. */
    public static final KProperty<Object>[] delegatedProperties = new KProperty[0];
    /**
     * Argument key for the JSON-encoded redirection hash, the only thing a recreated fragment has
     * for finding its layout data.
     */
    private static final String HASH = "redirectionHash";
    /**
     * Gap between the pins' bounds and the map's edges, in density-independent pixels;
     * adaptCameraToPins converts it to pixels.
     */
    private static final int CAMERA_PADDING_DP = 48;

    /** The feature each shown pin stands for. */
    public final LinkedHashMap<Marker, MapData.Feature> markerFeatures = new LinkedHashMap<>();
    /** The selected pin, drawn large; null when none is. */
    public Marker selectedMarker;
    /**
     * The child map fragment in geoMapContainer, set in onViewCreated and read by awaitMap, so the
     * helpers may run only after the view exists.
     */
    SupportMapFragment mapFragment;
    /**
     * Null on a fragment the system recreated through the no-argument constructor, until
     * getLayoutData restores it.
     */
    private GeoMapLayoutData layoutData;

    /**
     * Used when the fragment manager recreates the screen; it leaves layoutData null, and
     * getLayoutData then loads it through the hash in the restored arguments.
     */
    public GeoMapFragment() {
    }

    /**
     * Stores the layout before anything reads it: the hash goes into the arguments, and the data
     * goes into GeoMapLayoutStorage under the same hash, added to the map already stored. A later
     * layout with an equal hash replaces that entry, because plus keeps the last value for a key.
     */
    public GeoMapFragment(GeoMapLayoutData layoutData) {
        this.layoutData = layoutData;
        Bundle arguments = new Bundle();
        arguments.putString(HASH, json().encodeToString(RedirectionHash.Companion.serializer(), layoutData.getRedirectionHash()));
        setArguments(arguments);
        GeoMapLayoutStorage storage = storage();
        storage.getData().set(MapsKt.plus(storage.getData().get(), new kotlin.Pair<>(layoutData.getRedirectionHash(), layoutData)));
    }

    /** The layout shown, read back from GeoMapLayoutStorage when the screen was made again. */
    public GeoMapLayoutData getLayoutData() {
        // Loaded once; later calls return the cached field.
        if (layoutData == null) {
            // requireArguments throws IllegalStateException on a fragment built without arguments.
            RedirectionHash hash = json().decodeFromString(RedirectionHash.Companion.serializer(), requireArguments().getString(HASH));
            layoutData = storage().getData().get().get(hash);
            if (layoutData == null) {
                // The arguments carry a hash, but the stored map has no entry for it, so there is
                // no layout to show.
                throw new IllegalStateException("No geo map layout kept for " + hash);
            }
        }
        return layoutData;
    }

    @Override
    public RedirectionHash getRedirectionHash() {
        return getLayoutData().getRedirectionHash();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.geo_map_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view means a new map, so pins and a selection left from an earlier view no longer
        // belong to anything shown.
        markerFeatures.clear();
        selectedMarker = null;
        FragmentManager manager = getChildFragmentManager();
        // After recreation the child manager restores the map fragment it had, and reusing it
        // keeps a second one out of the same container.
        mapFragment = (SupportMapFragment) manager.findFragmentById(R.id.geoMapContainer);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            // commitNow attaches the map fragment at once, so getMapAsync below and awaitMap later
            // find it in place.
            manager.beginTransaction().replace(R.id.geoMapContainer, mapFragment).commitNow();
        }
        // PinTapListener receives the map once it is ready.
        mapFragment.getMapAsync(new PinTapListener(this));

        View search = view.findViewById(R.id.geoMapSearch);
        // The button shows only when the layout has a search, and its click handler reads
        // getSearch() on that basis.
        search.setVisibility(getLayoutData().getSearch() == null ? View.GONE : View.VISIBLE);
        search.setOnClickListener(button -> {
            // The route link is resolved on each tap; when the resolver finds no layout for it,
            // the tap does nothing.
            FeatureInfo layout = resolve(NavigationResolver.class).resolve(getLayoutData().getSearch().getOnTapRouteLink(), null);
            if (layout != null) {
                resolve(Navigator.class).push(new Route.Push(layout), this);
            }
        });
    }

    /** Fits the camera to the pins, moving it there, or flying there when [animate]. */
    public static Object adaptCameraToPins(GeoMapFragment fragment, boolean animate, Continuation continuation) {
        AdaptCameraContinuation state;
        // A continuation of this method that is being resumed carries the high bit of label. The
        // bit is cleared so the switch sees the step to go on from. Any other continuation belongs
        // to the caller and is wrapped in a fresh state.
        if (continuation instanceof AdaptCameraContinuation && (((AdaptCameraContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (AdaptCameraContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new AdaptCameraContinuation(fragment, continuation);
        }
        // result holds what the last resume delivered: the map after awaitMap, or Unit after the
        // animation.
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Label 0 is the first run, 1 resumes with the map as result, and 2 resumes after the
        // camera animation has ended.
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // fragment and animate are saved in the state because the locals are lost if
                // awaitMap suspends; case 1 restores them.
                state.L$1 = fragment;
                state.Z$0 = animate;
                state.label = 1;
                // If awaitMap does not suspend, the map comes back directly and the code falls
                // through to fit the camera in the same call.
                result = awaitMap(fragment, state);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                fragment = state.L$1;
                animate = state.Z$0;
                ResultKt.throwOnFailure(result);
                break;
            // The animation has ended and nothing is left to do.
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        GoogleMap map = (GoogleMap) result;
        // With no pins there is nothing to fit, and LatLngBounds.Builder cannot build bounds from
        // no points.
        if (fragment.markerFeatures.isEmpty()) {
            return Unit.INSTANCE;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : fragment.markerFeatures.keySet()) {
            builder.include(marker.getPosition());
        }
        LatLngBounds bounds = builder.build();
        // Example: at density 2.0 the padding is 48 × 2.0 = 96 pixels; at 2.625 it is 126, because
        // the cast drops the fraction.
        int padding = (int) (CAMERA_PADDING_DP * fragment.getResources().getDisplayMetrics().density);
        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        // Moving is immediate, so the method returns without suspending.
        if (!animate) {
            map.moveCamera(update);
            return Unit.INSTANCE;
        }
        state.L$0 = bounds;
        state.label = 2;
        // The state resumes at label 2 once MapCallback reports the animation finished or
        // cancelled, so a cancelled flight does not leave the caller waiting.
        SafeContinuation animation = new SafeContinuation(IntrinsicsKt.intercepted(state));
        map.animateCamera(update, new MapCallback(animation));
        result = animation.getOrThrow();
        // getOrThrow yields the suspended marker unless the callback has already come, in which
        // case the method finishes now.
        return result == suspended ? suspended : Unit.INSTANCE;
    }

    /** Draws the selected pin small again; none is selected then. */
    public static Object unselectPins(GeoMapFragment fragment, Continuation continuation) {
        UnselectPinsContinuation state;
        if (continuation instanceof UnselectPinsContinuation && (((UnselectPinsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (UnselectPinsContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new UnselectPinsContinuation(fragment, continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                state.L$0 = fragment;
                state.label = 1;
                result = awaitMap(fragment, state);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                fragment = state.L$0;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The selection is read and cleared before any suspension, so selectedMarker is already
        // null while the pin is drawn again.
        Marker selected = fragment.selectedMarker;
        // With no selection, or with a marker missing from markerFeatures, there is nothing to
        // redraw.
        MapData.Feature feature = selected == null ? null : fragment.markerFeatures.get(selected);
        fragment.selectedMarker = null;
        if (feature == null) {
            return Unit.INSTANCE;
        }
        state.label = 2;
        // The feature is drawn again unselected, replacing its large pin; result here is still the
        // map awaited in step 0 or 1.
        result = GeoMapPinsKt.buildFeature(fragment, (GoogleMap) result, feature, false, state);
        return result == suspended ? suspended : Unit.INSTANCE;
    }

    /**
     * Hides the map under the pins behind the layout's background colour, once the map has loaded;
     * a layout without one shows the map.
     */
    public static Object addBackgroundOverlayToMap(GoogleMap map, GeoMapFragment fragment, Continuation continuation) {
        AddBackgroundOverlayContinuation state;
        if (continuation instanceof AddBackgroundOverlayContinuation && (((AddBackgroundOverlayContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            state = (AddBackgroundOverlayContinuation) continuation;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new AddBackgroundOverlayContinuation(fragment, continuation);
        }
        Object result = state.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (state.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Without a background colour the method returns at once and never waits for the
                // map to load.
                if (fragment.getLayoutData().getHideMapBackgroundColor() == null) {
                    return Unit.INSTANCE;
                }
                state.L$0 = map;
                state.label = 1;
                // The overlay waits for onMapLoaded. map is saved in the state because a
                // suspension loses the local, and case 1 restores it.
                SafeContinuation loaded = new SafeContinuation(IntrinsicsKt.intercepted(state));
                map.setOnMapLoadedCallback(new MapCallback(loaded));
                if (loaded.getOrThrow() == suspended) {
                    return suspended;
                }
                break;
            case 1:
                map = state.L$0;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The colour is read again because only map is kept in the state across the wait.
        Color color = state.this$0.getLayoutData().getHideMapBackgroundColor();
        // The whole world, in two halves of under 180 degrees each so that no edge wraps around.
        map.addPolygon(new PolygonOptions()
                .addAll(Arrays.asList(new LatLng(85, -180), new LatLng(85, 0), new LatLng(85, 179.99),
                        new LatLng(-85, 179.99), new LatLng(-85, 0), new LatLng(-85, -180)))
                .fillColor(color.getArgb())
                .strokeWidth(0));
        return Unit.INSTANCE;
    }

    /** The map, once the map fragment has it; resumes [state] with it. */
    private static Object awaitMap(GeoMapFragment fragment, Continuation state) {
        // The map arrives through ContinuationListener. getOrThrow returns it at once if the
        // callback has already run. Otherwise it returns the suspended marker, and the caller's
        // state is later resumed with the map.
        SafeContinuation ready = new SafeContinuation(IntrinsicsKt.intercepted(state));
        fragment.mapFragment.getMapAsync(new ContinuationListener(ready));
        return ready.getOrThrow();
    }

    /**
     * Builds a fresh GeoMapLayoutStorage over the app preferences on each call. The constructor
     * writes and getLayoutData reads through nodes built with the same arguments, so both see the
     * same stored map.
     */
    private static GeoMapLayoutStorage storage() {
        LocalStorage localStorage = resolve(LocalStorage.class);
        return new GeoMapLayoutStorage(new LocalStorageNode(localStorage.getPreferences().getContainer(), "@", ""));
    }

    private static Json json() {
        return resolve(Json.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> T resolve(Class<T> type) {
        // Asks the app's resolver for an instance of type, with a Unit key and fresh
        // FeatureParams. The cast is unchecked, so a binding of another type fails where the
        // caller first uses the value.
        return (T) Results.unwrap(AppContext.getResolver().get(Reflection.getOrCreateKotlinClass(type), Unit.INSTANCE, new FeatureParams()));
    }

    /** Resumes a waiting coroutine when the map has loaded or its camera has stopped moving. */
    private static final class MapCallback implements GoogleMap.OnMapLoadedCallback, GoogleMap.CancelableCallback {
        /**
         * The waiting state: onMapLoaded resumes addBackgroundOverlayToMap, and onFinish and
         * onCancel resume adaptCameraToPins, each passing Unit as the result.
         */
        private final Continuation<Unit> continuation;

        MapCallback(Continuation<Unit> continuation) {
            this.continuation = continuation;
        }

        @Override
        public void onMapLoaded() {
            continuation.resumeWith(Unit.INSTANCE);
        }

        @Override
        public void onFinish() {
            continuation.resumeWith(Unit.INSTANCE);
        }

        @Override
        public void onCancel() {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }
}
