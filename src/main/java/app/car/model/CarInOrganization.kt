/*
 * Pairs a car with its status, driver bundle id and two permission flags.
 */
package app.car.model

import app.model.Car2

data class CarInOrganization(
        val car: Car2,
        val status: CarStatus,
        val driverBundleId: Long,
        val canShowFullInfo: Boolean,
        val canEdit: Boolean
)
