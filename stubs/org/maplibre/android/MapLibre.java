// A stand-in for MapLibre's entry point (see README, "Stand-ins"): the library's native renderer
// can't load on this host, so this one loads nothing; the map classes beside it (MapView,
// MapLibreMap, Style, its sources and layers) accept the calls and draw nothing.
package org.maplibre.android;

import android.content.Context;

public final class MapLibre {
    private static MapLibre instance;

    private final Context context;

    private MapLibre(Context context) {
        this.context = context;
    }

    public static synchronized MapLibre getInstance(Context context) {
        if (instance == null) instance = new MapLibre(context.getApplicationContext());
        return instance;
    }

    public static Context getApplicationContext() {
        return instance.context;
    }
}
