package com.priravik.driver.feature.main

import app.model.Position
import ij.t_2
import org.maplibre.android.maps.G_2
import org.maplibre.android.maps.p_2

internal class MapStyleReadyListener(private val position: Position?, private val fragment: NavigatorFragment) : t_2<Unit>(2), Function2<p_2, G_2, Unit> {
    /**
     * A null position clears the client marker, so no earlier marker stays shown.
     */
    override fun invoke(map: p_2, style: G_2) {
        if (position != null) {
            fragment.clientMarker.show(position)
        } else {
            fragment.clientMarker.hide()
        }
    }
}
