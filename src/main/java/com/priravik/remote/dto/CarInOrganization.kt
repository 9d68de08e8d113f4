/*
 * Describes a car's status within an organization, decoded by kotlinx.serialization; keys absent
 * from the JSON fall back to the defaults, such as CarStatusCode.FREE_RIDE for the status code.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CarInOrganization(
    @SerialName("Id") var carId: Long? = null,
    @SerialName("StatusName") private var statusName: String? = null,
    @SerialName("StatusCode") var statusCode: CarStatusCode = CarStatusCode.FREE_RIDE,
    @SerialName("StatusColor") private var statusColor: String = "#898989",
    @SerialName("DriverAutoBundle") var autoBundle: Long = 0,
    @SerialName("IsReadOnly") private var isReadOnly: Int = 0,
)
