// A stand-in for MapLibre's MapView (see README, "Stand-ins"): a plain frame where the native
// renderer would draw. It holds one MapLibreMap, hands it to getMapAsync's callbacks on the main
// thread once the view is created, and follows the lifecycle calls; nothing is drawn.
package org.maplibre.android.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> callbacks = new ArrayList<>();
    private final MapLibreMap map;
    private boolean created;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        map = new MapLibreMap(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        handler.post(this::deliver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        callbacks.add(callback);
        if (created) handler.post(this::deliver);
    }

    private void deliver() {
        while (!destroyed && !callbacks.isEmpty()) callbacks.remove(0).onMapReady(map);
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        destroyed = true;
        callbacks.clear();
        map.onDestroy();
    }
}
