/*
 * Decodes and encodes an order's client details as JSON through kotlinx.serialization, reading
 * each property from the key named in its @SerialName; every property is nullable and defaults to
 * null, so keys missing from a payload decode to null.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Is… flags are typed Long, not Boolean, so they expect numeric JSON values, and callers must
 * compare them to numbers.
 */
@Serializable
data class ClientInformation(
    @SerialName("IsClientChatSupported") val isClientChatSupported: Long? = null,
    @SerialName("IsMoneyTransferSupported") val isMoneyTransferSupported: Long? = null,
    @SerialName("IsCallToClientAvailable") val isCallToClientAvailable: Long? = null,
    @SerialName("ClientConnectionId") val clientConnectionID: String? = null,
    @SerialName("ClientComment") val clientComment: String? = null,
    @SerialName("InformationAboutClient") val informationAboutClient: String? = null,
    @SerialName("IsWaitingClientEnabled") val isWaitingClientEnabled: Long? = null,
    @SerialName("ClientLocation") val clientLocation: List<Double>? = null,
    @SerialName("Clients") val clients: List<Client>? = null,
    @SerialName("SeatsNumber") val seatsNumber: Int? = null,
    @SerialName("SeatsReserved") val seatsReserved: Int? = null,
)
