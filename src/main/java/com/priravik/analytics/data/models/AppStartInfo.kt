package com.priravik.analytics.data.models

/** What the analytics session reports about the installed app. */
data class AppStartInfo(
    val version: String,
    val versionCode: Int,
    val mcc: String,
    val firstInstallTime: Long,
    val installerPackageName: String?,
    val installSource: String,
)
