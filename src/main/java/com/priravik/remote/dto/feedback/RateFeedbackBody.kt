/*
 * Serializable request body holding a single rating, encoded as a string.
 */
package com.priravik.remote.dto.feedback

import kotlinx.serialization.Serializable

@Serializable
data class RateFeedbackBody(
    val rating: String,
)
