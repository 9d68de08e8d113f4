/*
 * Holds optional Min and Max bounds of type T, each null when its key is absent; FormField nests
 * it under Range.
 */
package com.priravik.remote.dto.sharedintercity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FieldRange<T>(
    @SerialName("Min")
    val min: T? = null,
    @SerialName("Max")
    val max: T? = null
) {
    override fun toString(): String {
        return "Range(min=$min, max=$max)"
    }
}
