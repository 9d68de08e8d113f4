/*
 * Serializable request body that sends a phone number under the JSON key "Phone".
 */
package com.priravik.remote.dto.calsavo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCalsavoCodeBody(
    @SerialName("Phone") private val phone: String
)
