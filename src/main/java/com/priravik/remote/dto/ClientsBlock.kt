/*
 * Holds a decoded list of clients with seat totals; any absent JSON key leaves its field null.
 */
package com.priravik.remote.dto

import com.priravik.remote.dto.order.Client
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClientsBlock(
    @SerialName("Clients")
    private val clients: List<Client>? = null,

    @SerialName("SeatsNumber")
    val seatNumber: Int? = null,

    @SerialName("SeatsReserved")
    val seatsReserved: Int? = null,
)
