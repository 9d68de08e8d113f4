/*
 * Serializable body holding a type string and a comment string.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderBody(
    val type: String,
    val comment: String
)
