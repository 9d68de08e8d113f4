package com.priravik.remote.dto

/**
 * Forwards level to SimpleListItem as value, with the first argument fixed to ACTIVITY_LEVEL.
 */
data class ActivityLevelBannerItem(
    val level: String?,
    val link: String?
) : SimpleListItem("ACTIVITY_LEVEL", value = level) {
    companion object
}
