/*
 * Serializable payload pairing a push token with udid, imei, metadata and two nullable fields.
 */
package com.priravik.remote.dto.push

import kotlinx.serialization.Serializable

@Serializable
data class SetPushTokenInfo(
    val udid: String,
    val imei: String,
    val token: String,
    val metadata: UserMetadata,
    val reason: String?,
    val appsflyerId: String?
)
