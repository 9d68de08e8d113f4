/*
 * Button title read from the JSON key Title; a missing key leaves it null.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Button(
    @SerialName("Title")
    val title: String? = null
)
