/*
 * Decodes a response whose ShiftGroups array becomes ShiftGroupDto groups, each holding ShiftDto
 * entries.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Extends BaseResponse.
 */
@Serializable
data class ShiftGroupListDto(

    @SerialName("ShiftGroups")
    val groups: List<ShiftGroupDto>?

) : BaseResponse()
