/*
 * Pairs a car status code with its display name and color; the code is one of four singleton
 * objects, which the checks in Cars match with is-tests.
 */
package app.car.model

import app.model.Color

data class CarStatus(
    val code: CarStatusType,
    val name: String,
    val color: Color,
) {
    sealed interface CarStatusType {
        data object FreeRideStatus: CarStatusType {
            /**
             * Each override prints the bare name without the Status suffix, so ActiveStatus prints
             * as Active.
             */
            override fun toString(): String = "FreeRide"
        }
        data object InWorkStatus: CarStatusType {
            override fun toString(): String = "InWork"
        }
        data object ActiveStatus: CarStatusType {
            override fun toString(): String = "Active"
        }
        data object BlockedStatus: CarStatusType {
            override fun toString(): String = "Blocked"
        }
    }
}
