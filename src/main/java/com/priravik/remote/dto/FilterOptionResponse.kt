/*
 * Converts a filter option read from capitalized JSON keys into the domain FilterOption. Optional
 * keys default to null, and a missing ReadOnly defaults to 0.
 */
package com.priravik.remote.dto

import kotlinx.serialization.Serializable
import com.priravik.driver.domain.model.FilterOption
import kotlinx.serialization.SerialName

@Serializable
data class FilterOptionResponse(
    @SerialName("Name") private val name: String,
    @SerialName("Description") private val description: String? = null,
    @SerialName("Code") private val code: String,
    @SerialName("IsEnabled") private val isEnabled: Int,
    @SerialName("SetType") val type: String,
    @SerialName("Group") val groupCode: String? = null,
    @SerialName("Value") private var value: String? = null,
    @SerialName("Source") private val source: String? = null,
    @SerialName("ReadOnly") private val readOnly: Int = 0,
    @SerialName("Max") private val max: Double? = null,
    @SerialName("Min") private val min: Double? = null
) {
    fun toDomainModel(): FilterOption {
        // Integer flags become booleans only when equal to 1, so 0, 2 or -1 all give false; the
        // type is resolved by handing this whole response to FilterOption.Type.fromResponse.
        return FilterOption(
            code = code,
            name = name,
            value = value,
            description = description,
            source = source,
            readOnly = readOnly == 1,
            min = min,
            max = max,
            groupCode = groupCode,
            isEnabled = isEnabled == 1,
            type = FilterOption.Type.fromResponse(this)
        )
    }
}
