package com.priravik.remote.dto

import app.dto.BaseResponse
import app.driver.model.FilterInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The template of a new auto-assign filter: the same options and colours as FilterInfoResponse,
 * but no name of its own; the caller names the new filter.
 */
@Serializable
data class NewFilterInfoResponse(
    @SerialName("SelectedColor")
    private val selectedColor: String? = null,
    @SerialName("Options")
    private val options: List<FilterOptionResponse> = emptyList(),
    @SerialName("RecommendedColors")
    private val recommendedColors: List<String> = emptyList()
) : BaseResponse() {

    fun toDomainModel(name: String): FilterInfo {
        return FilterInfo(
            name = name,
            selectedColor = selectedColor,
            options = options.map(FilterOptionResponse::toDomainModel),
            recommendedColors = recommendedColors,
            success = success,
            errorMessage = message
        )
    }
}
