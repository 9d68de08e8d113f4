/*
 * Serializable pair of a problem code and an integer status. Both fields are required, since
 * neither has a default.
 */
package com.priravik.remote.dto.systemnotification

import kotlinx.serialization.Serializable

@Serializable
data class SystemNotificationBody(
    val code: String,
    val status: Int
) {
    override fun toString(): String {
        return "SystemNotificationBody(code=$code, status=$status)"
    }
}
