// A stand-in for MapLibre's Projection (see README, "Stand-ins"): with no native renderer, screen
// points and coordinates are converted by Web Mercator around the map's camera (its target in the
// middle of the view, turned by its bearing; 512 dp tiles), tilt left aside.
package org.maplibre.android.maps;

import android.graphics.PointF;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.VisibleRegion;

public class Projection {
    private final MapLibreMap map;
    private final MapView mapView;

    Projection(MapLibreMap map, MapView mapView) {
        this.map = map;
        this.mapView = mapView;
    }

    static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    static double mercatorY(double latitude) {
        double phi = Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude)));
        return (1 - Math.log(Math.tan(Math.PI / 4 + phi / 2)) / Math.PI) / 2;
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }

    /** The size of a tile in the view's pixels. */
    double tileSize() {
        return 512 * mapView.getResources().getDisplayMetrics().density;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = tileSize() * Math.pow(2, camera.zoom);
        double dx = (mercatorX(location.getLongitude()) - mercatorX(camera.target.getLongitude())) * worldSize;
        double dy = (mercatorY(location.getLatitude()) - mercatorY(camera.target.getLatitude())) * worldSize;
        double angle = Math.toRadians(-camera.bearing);
        return new PointF(
            (float) (mapView.getWidth() / 2.0 + dx * Math.cos(angle) - dy * Math.sin(angle)),
            (float) (mapView.getHeight() / 2.0 + dx * Math.sin(angle) + dy * Math.cos(angle)));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double worldSize = tileSize() * Math.pow(2, camera.zoom);
        double sx = point.x - mapView.getWidth() / 2.0;
        double sy = point.y - mapView.getHeight() / 2.0;
        double angle = Math.toRadians(camera.bearing);
        double dx = sx * Math.cos(angle) - sy * Math.sin(angle);
        double dy = sx * Math.sin(angle) + sy * Math.cos(angle);
        double x = mercatorX(camera.target.getLongitude()) + dx / worldSize;
        double y = mercatorY(camera.target.getLatitude()) + dy / worldSize;
        // Past the antimeridian the world repeats.
        return new LatLng(latitude(Math.max(0, Math.min(1, y))), longitude(x - Math.floor(x)));
    }

    /** The view's corners as coordinates: far = top, near = bottom. */
    public VisibleRegion getVisibleRegion() {
        float width = mapView.getWidth();
        float height = mapView.getHeight();
        LatLng farLeft = fromScreenLocation(new PointF(0, 0));
        LatLng farRight = fromScreenLocation(new PointF(width, 0));
        LatLng nearLeft = fromScreenLocation(new PointF(0, height));
        LatLng nearRight = fromScreenLocation(new PointF(width, height));
        LatLngBounds bounds = new LatLngBounds.Builder()
            .include(farLeft).include(farRight).include(nearLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }
}
