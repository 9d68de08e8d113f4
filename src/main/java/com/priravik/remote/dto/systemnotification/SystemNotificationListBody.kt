/*
 * Serializable wrapper holding code-and-status entries under the key problems. The list itself is
 * required, since it has no default.
 */
package com.priravik.remote.dto.systemnotification

import kotlinx.serialization.Serializable

@Serializable
data class SystemNotificationListBody(
    val problems: List<SystemNotificationBody>
) {
    override fun toString(): String {
        return "SystemNotificationListBody(problems=$problems)"
    }
}
