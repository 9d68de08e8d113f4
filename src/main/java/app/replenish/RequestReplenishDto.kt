/*
 * Response from AddFundsForAccount, read through short serialized keys, with its integer flags
 * exposed as booleans.
 */
package app.replenish

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.replenish.RequestReplenishDto")
data class RequestReplenishDto(
        @SerialName("s") private val _success: Int = 0,
        @SerialName("v") val message: String = "",
        @SerialName("d") val url: String? = null,
        @SerialName("c") val postParams: String = "",
        @SerialName("Inside") private val _inside: Int = 1
){

    /**
     * A missing Inside defaults to 1, so isInside is true unless another number arrives. A missing
     * s defaults to 0, so isSuccess is false.
     */
    val isInside: Boolean get() = _inside == 1

    val isSuccess: Boolean get() = _success == 1
}
