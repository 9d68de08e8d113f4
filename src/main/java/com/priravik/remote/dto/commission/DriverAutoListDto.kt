/*
 * Describes a serializable response whose "DriverAuto" array holds entries, and each entry carries
 * its own "Tariffs" list; a missing array decodes as an empty list.
 */
package com.priravik.remote.dto.commission

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DriverAutoListDto(
    @SerialName("DriverAuto")
    val items: List<DriverAutoDto> = emptyList(),
) : BaseResponse() {

    /**
     * A missing "Default" key decodes as true, so several entries can all come out as default.
     */
    @Serializable
    data class DriverAutoDto(
        @SerialName("Id")
        val id: Int,
        @SerialName("Title")
        val title: String,
        @SerialName("Subtitle")
        val subtitle: String,
        @SerialName("Default")
        val default: Boolean = true,
        @SerialName("Tariffs")
        val tariffs: List<TariffDto> = emptyList(),
    )

    /**
     * Follows the same rule as its entry: a tariff without "Default" decodes as default.
     */
    @Serializable
    data class TariffDto(
        @SerialName("Id")
        val id: Int,
        @SerialName("Title")
        val title: String,
        @SerialName("Default")
        val default: Boolean = true,
    )
}
