/*
 * Helpers for MapLibre layers, GeoJSON sources, drawable bitmaps and conversion between Position
 * and map coordinates.
 */
package map

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import app.model.Position
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.Point

fun Style.addLayers(layers: List<Layer>) {
    layers.forEach {
        addLayer(it)
    }
}

fun GeoJsonSource.clearSource() {
    // The cast picks the FeatureCollection overload, since a bare null would be ambiguous among
    // the setGeoJson overloads.
    setGeoJson(null as FeatureCollection?)
}

/**
 * This throws NullPointerException if the drawable cannot be turned into a bitmap.
 */
fun Context.resourceToBitmap(@DrawableRes res: Int): Bitmap =
    org.maplibre.android.utils.BitmapUtils.getBitmapFromDrawable(
        androidx.core.content.ContextCompat.getDrawable(
            this,
            res
        )
    )!!

/**
 * GeoJSON points take longitude first.
 */
fun Position.toPoint(): Point = Point.fromLngLat(longitude, latitude)

fun LatLng.toMapLocation() = Position(
    latitude = latitude,
    longitude = longitude
)
