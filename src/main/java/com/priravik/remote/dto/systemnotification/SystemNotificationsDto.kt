/*
 * Decodes a response whose "Problems" array defaults to empty when absent, then converts it into a
 * NotificationList.
 */
package com.priravik.remote.dto.systemnotification

import app.dto.BaseResponse
import app.instructions2.NotificationList
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SystemNotificationsDto(
    @SerialName("Problems") private val problems: List<ProblemDto> = listOf()
) : BaseResponse() {

    /**
     * Keeps the array's order; a missing or empty array gives a NotificationList over an empty
     * list.
     */
    fun toEntity() = NotificationList(problems.map { it.toEntity() })

}
