/*
 * Callback taking a map and style that updates the fragment's client marker from a position
 * captured at construction.
 */
package com.priravik.driver.feature.main

import app.model.Position
import kotlin.jvm.internal.Lambda
import org.maplibre.android.maps.Style
import org.maplibre.android.maps.MapLibreMap

internal class MapStyleReadyListener(private val position: Position?, private val fragment: NavigatorFragment) : Lambda<Unit>(2), Function2<MapLibreMap, Style, Unit> {
    override fun invoke(map: MapLibreMap, style: Style) {
        // A null position hides the marker instead of showing it.
        if (position != null) {
            fragment.clientMarker.show(position)
        } else {
            fragment.clientMarker.hide()
        }
    }
}
