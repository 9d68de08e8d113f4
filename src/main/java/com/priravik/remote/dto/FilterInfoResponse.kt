/*
 * Deserialized filter description that maps into the domain FilterInfo and carries over success
 * and message from BaseResponse.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.driver.model.FilterInfo

@Serializable
data class FilterInfoResponse constructor(
    @SerialName("Name")
    private val name: String? = null,
    @SerialName("SelectedColor")
    internal val selectedColor: String? = null,
    @SerialName("Options")
    private val options: List<FilterOptionResponse> = emptyList(),
    @SerialName("RecommendedColors")
    private val recommendedColors: List<String>? = null
) : BaseResponse() {
    /**
     * Requires name and recommendedColors to be present, since the non-null asserts throw
     * NullPointerException when either is null; options falls back to an empty list, and
     * selectedColor passes through as null.
     */
    fun toDomainModel(): FilterInfo {
        return FilterInfo(
            name = name!!,
            selectedColor = selectedColor,
            options = options.map(FilterOptionResponse::toDomainModel),
            recommendedColors = recommendedColors!!,
            success = success,
            errorMessage = message
        )
    }
    /**
     * Prints only this class's own fields, leaving out the success and message inherited from
     * BaseResponse.
     */
    override fun toString(): String {
        return "FilterInfoResponse(" +
            "name=$name, " +
            "selectedColor=$selectedColor, " +
            "options=$options, " +
            "recommendedColors=$recommendedColors" +
            ")"
    }
}
