// Minified name under which the order markers call MapLibre's CameraUpdateFactory; each member
// hands on to the library's method named beside it.
package org.maplibre.android.camera

import org.maplibre.android.geometry.LatLng

object a_2 {
    /** newLatLngZoom */
    @JvmStatic
    fun c(latLng: LatLng, zoom: Double): CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
}
