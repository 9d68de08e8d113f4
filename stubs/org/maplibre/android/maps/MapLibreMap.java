// A stand-in for MapLibre's MapLibreMap (see README, "Stand-ins"): the map a MapView hands out,
// with no native renderer behind it. It keeps the camera (moved at once by each camera update,
// then reported idle), the style set on it (loaded on the main thread, then handed to getStyle's
// callbacks, then the camera reported idle), the UI settings and gestures, and the listeners;
// nothing is drawn, so a query of rendered features finds none.
package org.maplibre.android.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.gestures.AndroidGesturesManager;
import org.maplibre.geojson.Feature;

public final class MapLibreMap {
    private static final double MIN_ZOOM = 0.0;
    private static final double MAX_ZOOM = 25.5;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapView mapView;
    private final Projection projection;
    private final UiSettings uiSettings = new UiSettings();
    private final AndroidGesturesManager gesturesManager;
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnCameraMoveStartedListener> moveStartedListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<Style.OnStyleLoaded> styleCallbacks = new ArrayList<>();
    private CameraPosition cameraPosition = CameraPosition.DEFAULT;
    private Style style;
    private boolean destroyed;

    MapLibreMap(MapView mapView) {
        this.mapView = mapView;
        this.projection = new Projection(this, mapView);
        this.gesturesManager = new AndroidGesturesManager(mapView.getContext());
    }

    void onDestroy() {
        destroyed = true;
        styleCallbacks.clear();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setCameraPosition(CameraPosition position) {
        moveTo(position);
    }

    public void moveCamera(CameraUpdate update) {
        moveTo(update.getCameraPosition(this));
    }

    public void animateCamera(CameraUpdate update) {
        moveTo(update.getCameraPosition(this));
    }

    public void easeCamera(CameraUpdate update, int durationMs, boolean easingInterpolator) {
        moveTo(update.getCameraPosition(this));
    }

    /** The camera goes where the update says at once (nothing to animate), then is idle. */
    private void moveTo(CameraPosition position) {
        if (position == null) return;
        for (OnCameraMoveStartedListener listener : new ArrayList<>(moveStartedListeners)) {
            listener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_API_ANIMATION);
        }
        double zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        cameraPosition = new CameraPosition(position.target != null ? position.target : cameraPosition.target,
            zoom, position.tilt, position.bearing, position.padding);
        handler.post(this::reportIdle);
    }

    private void reportIdle() {
        if (destroyed) return;
        for (OnCameraIdleListener listener : new ArrayList<>(idleListeners)) listener.onCameraIdle();
    }

    /** The camera that shows the bounds whole inside the view less the padding (left, top, right, bottom). */
    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding) {
        return getCameraForLatLngBounds(bounds, padding, cameraPosition.bearing, cameraPosition.tilt);
    }

    public CameraPosition getCameraForLatLngBounds(LatLngBounds bounds, int[] padding, double bearing, double tilt) {
        double west = Projection.mercatorX(bounds.getLonWest());
        double east = Projection.mercatorX(bounds.getLonEast());
        double north = Projection.mercatorY(bounds.getLatNorth());
        double south = Projection.mercatorY(bounds.getLatSouth());
        double width = mapView.getWidth() - padding[0] - padding[2];
        double height = mapView.getHeight() - padding[1] - padding[3];
        double zoom = cameraPosition.zoom;
        if (width > 0 && height > 0 && (east > west || south > north)) {
            double scale = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12));
            zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, Math.log(scale / projection.tileSize()) / Math.log(2)));
        }
        double worldSize = projection.tileSize() * Math.pow(2, zoom);
        // The bounds' centre sits in the middle of the padded area, so the target moves by half
        // the difference of the paddings.
        double x = (west + east) / 2 + (padding[2] - padding[0]) / 2.0 / worldSize;
        double y = (north + south) / 2 + (padding[3] - padding[1]) / 2.0 / worldSize;
        return new CameraPosition(new LatLng(Projection.latitude(y), Projection.longitude(x)), zoom, tilt, bearing);
    }

    public double getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public double getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public AndroidGesturesManager getGesturesManager() {
        return gesturesManager;
    }

    /** The style, once loaded; null before. */
    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /** Calls back with the style at once when it is loaded, else once it loads. */
    public void getStyle(Style.OnStyleLoaded callback) {
        if (getStyle() != null) callback.onStyleLoaded(style);
        else styleCallbacks.add(callback);
    }

    public void setStyle(Style.Builder builder) {
        setStyle(builder, null);
    }

    public void setStyle(Style.Builder builder, Style.OnStyleLoaded callback) {
        Style loading = builder.build();
        style = loading;
        handler.post(() -> {
            if (destroyed || style != loading) return;
            loading.onLoaded();
            if (callback != null) callback.onStyleLoaded(loading);
            List<Style.OnStyleLoaded> waiting = new ArrayList<>(styleCallbacks);
            styleCallbacks.clear();
            for (Style.OnStyleLoaded c : waiting) c.onStyleLoaded(loading);
            // As a real map, the camera is reported idle once the style has loaded.
            reportIdle();
        });
    }

    /** Nothing is rendered, so no feature is found. */
    public List<Feature> queryRenderedFeatures(PointF coordinates, String... layerIds) {
        return Collections.emptyList();
    }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.add(listener);
    }

    public void removeOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListeners.remove(listener);
    }

    public void addOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        moveStartedListeners.add(listener);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeOnMapClickListener(OnMapClickListener listener) {
        clickListeners.remove(listener);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveStartedListener {
        int REASON_API_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 2;
        int REASON_API_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }
}
