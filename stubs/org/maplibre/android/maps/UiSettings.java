// A stand-in for MapLibre's UiSettings (see README, "Stand-ins"): the map's ornaments and fling
// settings, kept as set; with nothing drawn, no compass, logo or attribution shows.
package org.maplibre.android.maps;

/**
 * Each setter only stores its value for the matching getter; MapLibre's own setters also show or
 * hide the compass, logo and attribution views.
 */
public final class UiSettings {
    private boolean compassEnabled = true;
    private boolean logoEnabled = true;
    private boolean attributionEnabled = true;
    private boolean flingVelocityAnimationEnabled = true;
    private long flingThreshold = 1000;
    private long flingAnimationBaseTime = 150;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setLogoEnabled(boolean enabled) {
        logoEnabled = enabled;
    }

    public boolean isLogoEnabled() {
        return logoEnabled;
    }

    public void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public boolean isAttributionEnabled() {
        return attributionEnabled;
    }

    public void setFlingVelocityAnimationEnabled(boolean enabled) {
        flingVelocityAnimationEnabled = enabled;
    }

    public boolean isFlingVelocityAnimationEnabled() {
        return flingVelocityAnimationEnabled;
    }

    public void setFlingThreshold(long threshold) {
        flingThreshold = threshold;
    }

    public long getFlingThreshold() {
        return flingThreshold;
    }

    public void setFlingAnimationBaseTime(long baseTime) {
        flingAnimationBaseTime = baseTime;
    }

    public long getFlingAnimationBaseTime() {
        return flingAnimationBaseTime;
    }
}
