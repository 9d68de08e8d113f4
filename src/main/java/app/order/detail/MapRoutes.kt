/*
 * Turns an order's geo data into either a camera placement on a MapLibre MapView or a route config
 * for an OrderRouteOverlay. showOrderRoute and showRouteOnNavigation convert each raw road point
 * into a Location, then hand off to showRouteOnMap and setNavigationRoute. Both of those drop
 * addresses that lack a location. showRouteOnMap picks the points to frame and moves the camera
 * once the map is ready, and runOnMap waits for both the map and its style.
 */
package app.order.detail

import android.location.Location
import app.AppState
import app.PriravikApplication as DriverApp
import app.delivery.Address2
import app.driver.OrderRouteOverlay
import app.model.Position
import app.ui.widgets.dpToPx
import com.priravik.remote.dto.order.Address
import com.priravik.remote.dto.order.GeoInformationBlock
import org.maplibre.android.camera.CameraPosition
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.maplibre.android.maps.Style

fun MapView.showOrderRoute(
    geoBlock: GeoInformationBlock?,
    paddingLeft: Int = 0,
    paddingTop: Int = 0,
    paddingRight: Int = 0,
    paddingBottom: Int = 0,
) {
    showRouteOnMap(
        geoBlock?.orderRoadPoints?.map { Location("").apply {
            latitude = it[0]
            longitude = it[1]
        } }, geoBlock?.addresses, paddingLeft, paddingTop, paddingRight, paddingBottom
    )
}

/**
 * Показывает на карте маршрут: точки пути и точки адресов заказа.
 * Если их нет, камера наводится на последнее известное местоположение или на позицию по умолчанию.
 */
fun MapView.showRouteOnMap(
    locations: List<Location>?,
    addresses: List<Address>?,
    paddingLeft: Int = 0,
    paddingTop: Int = 0,
    paddingRight: Int = 0,
    paddingBottom: Int = 0
) {
    // A null location list becomes empty here, so only the address points and fallbacks below
    // decide the camera.
    val pointRoute = locations?.map { LatLng(it.latitude, it.longitude) }.orEmpty()

    val cutPointRoute =
        addresses
            ?.mapNotNull { addr ->
                if (addr.hasLocation) {
                    // Addresses that pass hasLocation but have a null coordinate land at 0.0 on
                    // that axis.
                    LatLng(addr.latitude ?: 0.0, addr.longitude ?: 0.0)
                } else {
                    null
                }
            }
            .orEmpty()

    // Example: 3 road points and 2 located addresses give 5 points. No road points and one
    // address, with a known last location, give 2 points, so the camera frames the driver and the
    // address. Every branch yields at least one point, so the list is never empty.
    val route =
        when {
            pointRoute.isNotEmpty() -> pointRoute + cutPointRoute
            cutPointRoute.isEmpty() -> {
                val lastLocation = DriverApp.lastLocation
                if (lastLocation != null) {
                    listOf(LatLng(lastLocation.latitude, lastLocation.longitude))
                } else {
                    listOf(LatLng(AppState.totalDistance, AppState.lastDistance))
                }
            }
            else -> {
                // A lone address is paired with the driver's last location so the bounds span
                // both. Without a last location it stays one point and gets the close zoom.
                if (cutPointRoute.size == 1) {
                    val lastLocation = DriverApp.lastLocation
                    if (lastLocation != null) {
                        cutPointRoute + LatLng(lastLocation.latitude, lastLocation.longitude)
                    } else {
                        cutPointRoute
                    }
                } else {
                    cutPointRoute
                }
            }
        }
    getMapAsync { map ->
        if (route.size == 1) {
            // A single point cannot form bounds, so the camera centres on it at a fixed zoom of 17
            // without animation.
            map.cameraPosition = CameraPosition.Builder().target(route.first()).zoom(17.0).build()
        } else {
            // The base margins are 32dp on the top and left and 16dp on the right and bottom. The
            // caller's extra padding is added unconverted, in the same units as dpToPx's result.
            val paddingTopPx = context.dpToPx(32) + paddingTop
            val paddingLeftPx = context.dpToPx(32) + paddingLeft
            val paddingRightPx = context.dpToPx(16) + paddingRight
            val paddingBottomPx = context.dpToPx(16) + paddingBottom

            val bounds = LatLngBounds.Builder().includes(route).build()

            // The camera position is computed from the bounds and assigned directly. The !! throws
            // if the update yields no position.
            map.cameraPosition = CameraUpdateFactory.newLatLngBounds(
                bounds, paddingLeftPx, paddingTopPx, paddingRightPx, paddingBottomPx
            ).getCameraPosition(map)!!
        }
    }
}

/**
 * The block runs only after the map is ready and its style has loaded, so it may safely touch
 * layers and sources.
 */
fun MapView.runOnMap(block: (MapLibreMap, Style) -> Unit) {
    getMapAsync { map ->
        map.getStyle { style ->
            block(map, style)
        }
    }
}

fun OrderRouteOverlay.showRouteOnNavigation(geoBlock: GeoInformationBlock?) {
    // The road points use the same index layout as in showOrderRoute.
    setNavigationRoute(geoBlock?.orderRoadPoints?.map { Location("").apply {
        latitude = it[0]
        longitude = it[1]
    } }, geoBlock?.addresses)
}

fun OrderRouteOverlay.setNavigationRoute(
    locations: List<Location>?,
    addresses: List<Address>?
) {
    showRoute(
        OrderRouteOverlay.OrderConfig(
            locations?.map { Position(it.latitude, it.longitude) }.orEmpty(),
            addresses?.mapNotNull { addr ->
                if (addr.hasLocation) {
                    // A null index becomes 0, the second field is always empty, and the final flag
                    // is always false.
                    Address2(
                        addr.index?.toInt() ?: 0, "", addr.subAddress, addr.remStart,
                        Position(addr.latitude ?: 0.0, addr.longitude ?: 0.0), false
                    )
                } else {
                    null
                }
            }.orEmpty()
        )
    )
}
