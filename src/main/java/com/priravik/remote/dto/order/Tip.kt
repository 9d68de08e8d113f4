/*
 * Wraps optional tip text that kotlinx.serialization reads from the key Text.
 */
package com.priravik.remote.dto.order

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Tip(
    @SerialName("Text") val text: String? = null
)
