package com.priravik.analytics.data.models

/** All that the analytics session needs to start. */
data class PriravikAnalyticsConfig(
    val sdkVersion: String,
    val userId: String,
    val appInfo: AppStartInfo,
    val analyticsTransferConfig: AnalyticsTransferConfig,
)
