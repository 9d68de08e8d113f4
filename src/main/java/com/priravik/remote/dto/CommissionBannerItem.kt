/*
 * Builds a list item from a commission title and value, passing them to SimpleListItem with the
 * fixed first argument "COMMISSION", and keeps optional extra properties beside them. Equality,
 * hashing and text output use only these three constructor values, not any other state
 * SimpleListItem may hold.
 */
package com.priravik.remote.dto

class CommissionBannerItem(
    private val commissionTitle: String?,
    private val commissionValue: String?,
    val commissionProperties: CommissionItemProperties?
) : SimpleListItem("COMMISSION", commissionTitle, null, null, commissionValue) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommissionBannerItem) return false

        if (commissionTitle != other.commissionTitle) return false
        if (commissionValue != other.commissionValue) return false
        if (commissionProperties != other.commissionProperties) return false

        return true
    }

    override fun hashCode(): Int {
        // Null parts hash as 0, so items whose three values are all null are equal and share a
        // hash.
        var result = commissionTitle?.hashCode() ?: 0
        result = 31 * result + (commissionValue?.hashCode() ?: 0)
        result = 31 * result + (commissionProperties?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommissionBannerItem(commissionTitle=$commissionTitle, commissionValue=$commissionValue, commissionProperties=$commissionProperties)"
    }

    companion object {
    }
}
