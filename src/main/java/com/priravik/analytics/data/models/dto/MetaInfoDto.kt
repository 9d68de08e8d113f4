package com.priravik.analytics.data.models.dto

/** What a batch says about the session its events belong to. */
data class MetaInfoDto(
    val sessionId: String?,
    val udid: String?,
    val appVersion: String?,
)
