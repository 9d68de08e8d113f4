/*
 * Serializable request body that sends a phone number and short code under the keys Phone and
 * ShortCode.
 */
package com.priravik.remote.dto.calsavo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConfirmCalsavoCodeBody(
    @SerialName("Phone") val phone: String,
    @SerialName("ShortCode") val code: String,
)
