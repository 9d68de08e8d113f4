package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тело запроса для отправки сообщения
 */
@Serializable
data class SendMessageBody(
    @SerialName("Channel") val channel: String,
    @SerialName("Message") val message: String,
    @SerialName("To") val to: String?,
    @SerialName("Latitude") val latitude: String?,
    @SerialName("Longitude") val longitude: String?
)
