package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A car's status in an organization, as the server's StatusCode sends it.
 */
@Serializable
enum class CarStatusCode {
    @SerialName("FreeRide")
    FREE_RIDE,

    @SerialName("InWork")
    IN_WORK,

    @SerialName("Active")
    ACTIVE,

    @SerialName("Blocked")
    BLOCKED
}
