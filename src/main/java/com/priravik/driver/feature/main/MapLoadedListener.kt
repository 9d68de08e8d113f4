package com.priravik.driver.feature.main

import kotlin.jvm.internal.Lambda
import mapext.showRoute
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.MapLibreMap

/**
 * A function that is called when a map is loaded
 */
internal class MapLoadedListener internal constructor(private val fragment: NavigatorFragment) : Lambda<Unit>(2), Function2<MapLibreMap, Style, Unit> {
    /**
     * Map and style are unused; the route is redrawn (with no points) before the marker clears.
     */
    override fun invoke(mapLibreMap: MapLibreMap, style: Style) {
        showRoute(fragment.orderRoute, emptyList(), null)
        fragment.clientMarker.hide()
    }
}
