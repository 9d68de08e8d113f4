/*
 * Serialized support item kinds; FEEDBACK reads and writes as FEEDBACK_TYPE.
 */
package com.priravik.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SupportItemTypeDto {
    @SerialName("FEEDBACK_TYPE") FEEDBACK,
    OUTSIDE_LINK,
    UNKNOWN
}
