/*
 * Carries only the changed order options, which default to an empty list when absent.
 */
package com.priravik.remote.dto.order.complete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CompleteOrderIntermediateBody(
    @SerialName("ChangedOptions")
    val changedOptions: List<CompleteOrderOption>  = emptyList()
)
