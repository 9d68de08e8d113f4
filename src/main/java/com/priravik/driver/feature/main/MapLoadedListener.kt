package com.priravik.driver.feature.main

import ij.t_2
import mapext.showRoute
import org.maplibre.android.maps.G_2
import org.maplibre.android.maps.p_2

/**
 * A function that is called when a map is loaded
 */
internal class MapLoadedListener internal constructor(private val fragment: NavigatorFragment) : t_2<Unit>(2), Function2<p_2, G_2, Unit> {
    /**
     * Map and style are unused; the route is redrawn (with no points) before the marker clears.
     */
    override fun invoke(mapLibreMap: p_2, style: G_2) {
        showRoute(fragment.orderRoute, emptyList(), null)
        fragment.clientMarker.hide()
    }
}
