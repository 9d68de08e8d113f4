package map

import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

/** Runs map work once the view's map and its style are both ready. */
object MapRoutes {
    fun runOnMap(mapView: MapView, block: (MapLibreMap, Style) -> Unit) {
        mapView.getMapAsync { map -> map.getStyle { style -> block(map, style) } }
    }
}
