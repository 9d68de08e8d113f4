/*
 * Models a serializable response carrying commission entries, an optional warning block and
 * recommendation entries, extending a shared base response.
 */
package com.priravik.remote.dto.commission

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.dto.BaseResponse

/**
 * Every field has a default, so decoding tolerates absent keys: the lists become empty and the
 * warning block becomes null. Recommendations are read from the "ReduceCommissionInfo" key.
 */
@Serializable
data class CommissionsInfoDto(
    @SerialName("Commissions")
    val commissions: List<CommissionDto> = emptyList(),
    @SerialName("WarningBlock")
    val warningBlock: WarningBlock? = null,
    @SerialName("ReduceCommissionInfo")
    val recommendations: List<RecommendationDto> = emptyList(),
) : BaseResponse() {

    /**
     * Title and link have no defaults, so a present warning block that lacks either key fails
     * decoding.
     */
    @Serializable
    data class WarningBlock(
        @SerialName(value = "Title")
        val title: String,
        @SerialName(value = "Link")
        val link: String,
    )
}
