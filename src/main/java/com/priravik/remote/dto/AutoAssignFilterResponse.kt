/*
 * Wraps a serialized filter list and an integer availability flag on top of BaseResponse.
 * Equality, hashing and the text form are written by hand over just these two fields.
 */
package com.priravik.remote.dto

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AutoAssignFilterResponse(
    @SerialName("Filters") val filterList: List<AutoAssignFilter>?,
    @SerialName("FiltersAvailable") private val filtersAvailable: Int = 0
) : BaseResponse() {
    /**
     * True only for a raw value of exactly 1. The default 0, used when the key is absent, gives
     * false.
     */
    val isFiltersAvailable: Boolean
        get() = filtersAvailable == 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoAssignFilterResponse) return false
        if (filterList != other.filterList) return false
        return filtersAvailable == other.filtersAvailable
    }

    override fun hashCode(): Int {
        // A null list hashes as 0, so a null list with flag 0 gives a hash of 0.
        var result = filterList?.hashCode() ?: 0
        result = 31 * result + filtersAvailable
        return result
    }

    override fun toString(): String {
        return "AutoAssignFilterResponse(filterList=$filterList, filtersAvailable=$filtersAvailable)"
    }
}
