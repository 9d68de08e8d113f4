// A stand-in for MapLibre's GeoJsonSource (see README, "Stand-ins"): keeps the GeoJSON last set
// (features, a feature or a geometry) and its options; nothing is drawn from it.
package org.maplibre.android.style.sources;

import org.maplibre.geojson.Feature;
import org.maplibre.geojson.FeatureCollection;
import org.maplibre.geojson.Geometry;

public final class GeoJsonSource extends Source {
    private final GeoJsonOptions options;
    private String json;

    public GeoJsonSource(String id) {
        this(id, (GeoJsonOptions) null);
    }

    public GeoJsonSource(String id, GeoJsonOptions options) {
        super(id);
        this.options = options;
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        this(id, features, null);
    }

    public GeoJsonSource(String id, FeatureCollection features, GeoJsonOptions options) {
        this(id, options);
        setGeoJson(features);
    }

    public GeoJsonOptions getOptions() {
        return options;
    }

    public void setGeoJson(Feature feature) {
        json = feature == null ? null : feature.toJson();
    }

    public void setGeoJson(Geometry geometry) {
        json = geometry == null ? null : geometry.toJson();
    }

    public void setGeoJson(FeatureCollection features) {
        json = features == null ? null : features.toJson();
    }

    /** The GeoJSON last set, or null when none (or an empty one) was. */
    public String getGeoJson() {
        return json;
    }
}
