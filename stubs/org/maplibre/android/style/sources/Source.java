// A stand-in for MapLibre's Source (see README, "Stand-ins"): a map data source under its id,
// held by the style with no native renderer behind it.
package org.maplibre.android.style.sources;

public abstract class Source {
    private final String id;
    private Boolean isVolatile = false;

    protected Source(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Boolean isVolatile() {
        return isVolatile;
    }

    public void setVolatile(Boolean value) {
        isVolatile = value;
    }
}
