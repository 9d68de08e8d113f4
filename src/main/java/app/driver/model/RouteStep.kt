/*
 * Fixed route steps with path-like names; isArrival is true only for ArriveAtPoint and StartDrive.
 */
package app.driver.model

sealed class RouteStep(
    val name: String,
    val isArrival: Boolean = false
) {

    object Start : RouteStep(name = "start")
    object ArriveAtPoint : RouteStep(name = "start-point/arrive", isArrival = true)
    object StartDrive : RouteStep(name = "start-drive", isArrival = true)
}
