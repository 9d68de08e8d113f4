package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The new state of a menu item that the driver selects, sent as SelectMenuItem's body.
 */
@Serializable
data class NewStateMenuItem(
    @SerialName("Id")
    val itemId: String,
    @SerialName("Value")
    val value: String,
)
