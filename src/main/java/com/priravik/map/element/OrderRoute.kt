package com.priravik.map.element

/** The order route's map overlay (route line and address markers), under the name the map screens give it. */
typealias OrderRoute = app.driver.OrderRouteOverlay
