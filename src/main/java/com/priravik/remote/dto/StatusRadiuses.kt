/*
 * Groups three integer radii, each defaulting to 0, into an immutable value with field-by-field
 * equality, hashing and a string form.
 */
package com.priravik.remote.dto

class StatusRadiuses(
        val inplaceInnerRadius: Int = 0,
        val completeInnerRadius: Int = 0,
        val completeOuterRadius: Int = 0,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatusRadiuses) return false

        if (inplaceInnerRadius != other.inplaceInnerRadius) return false
        if (completeInnerRadius != other.completeInnerRadius) return false
        if (completeOuterRadius != other.completeOuterRadius) return false

        return true
    }

    override fun hashCode(): Int {
        // The radii are folded with multiplier 31, so radii 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        var result = inplaceInnerRadius.hashCode()
        result = 31 * result + completeInnerRadius.hashCode()
        result = 31 * result + completeOuterRadius.hashCode()
        return result
    }

    override fun toString(): String {
        return "StatusRadiuses(inplaceInnerRadius=$inplaceInnerRadius, completeInnerRadius=$completeInnerRadius, completeOuterRadius=$completeOuterRadius)"
    }
}
