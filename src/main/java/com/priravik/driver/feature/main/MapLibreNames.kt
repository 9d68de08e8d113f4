package com.priravik.driver.feature.main

import android.graphics.Bitmap
import android.graphics.PointF
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Projection
import org.maplibre.android.maps.Style
import org.maplibre.android.style.expressions.Expression
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.PropertyValue
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonOptions
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.android.style.sources.Source
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection

// MapLibre's members under the short names that the main screen's order markers call them by.

internal fun MapLibreMap.v(onStyleLoaded: (Style) -> Unit) = getStyle { onStyleLoaded(it) }

internal fun MapLibreMap.d(onMapClick: (LatLng) -> Boolean) = addOnMapClickListener { onMapClick(it) }

internal fun MapLibreMap.e(update: CameraUpdate) = animateCamera(update)

internal fun MapLibreMap.l(): CameraPosition = cameraPosition

internal fun MapLibreMap.p(): Double = maxZoomLevel

internal fun MapLibreMap.t(): Projection = projection

internal fun MapLibreMap.R(point: PointF, vararg layerIds: String): List<Feature> =
    queryRenderedFeatures(point, *layerIds)

internal fun Projection.l(latLng: LatLng): PointF = toScreenLocation(latLng)

internal fun Style.a(name: String, image: Bitmap, sdf: Boolean) = addImage(name, image, sdf)

internal fun Style.d(images: HashMap<String, Bitmap>, sdf: Boolean) = addImages(images, sdf)

internal fun Style.f(source: Source) = addSource(source)

internal fun Style.m(name: String) = removeImage(name)

internal fun GeoJsonSource.a(feature: Feature) = setGeoJson(feature)

internal fun GeoJsonSource.b(features: FeatureCollection?) = setGeoJson(features)

internal fun GeoJsonOptions.o(cluster: Boolean): GeoJsonOptions = withCluster(cluster)

internal fun GeoJsonOptions.p(clusterMaxZoom: Int): GeoJsonOptions = withClusterMaxZoom(clusterMaxZoom)

internal fun GeoJsonOptions.q(clusterRadius: Int): GeoJsonOptions = withClusterRadius(clusterRadius)

internal fun SymbolLayer.h(filter: Expression): SymbolLayer = withFilter(filter)

internal fun CircleLayer.h(filter: Expression): CircleLayer = withFilter(filter)

internal fun SymbolLayer.i(vararg properties: PropertyValue<*>): SymbolLayer = withProperties(*properties)

internal fun CircleLayer.i(vararg properties: PropertyValue<*>): CircleLayer = withProperties(*properties)
