package com.quararo.address_search

import org.maplibre.android.maps.MapLibreMap

// MapLibre's members under the short names that the pick-address screen calls them by.

internal fun MapLibreMap.a(onIdle: () -> Unit) = addOnCameraIdleListener { onIdle() }

internal fun MapLibreMap.c(onMoveStarted: (Int) -> Unit) = addOnCameraMoveStartedListener { onMoveStarted(it) }
