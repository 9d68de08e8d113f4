/*
 * Serializable response in which the optional NewItemState JSON field decodes to a SimpleListItem,
 * or to null when it is absent.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SelectMenuItemResponse(
    @SerialName("NewItemState")
    val newItem: SimpleListItem? = null
) : BaseResponse()
