/*
 * Serializes an already parsed QR code string under the JSON key ParsedQrCode.
 */
package orderoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.order_options_edit.logic.dto.ReceiptBody")
data class ReceiptBody(

    @SerialName("ParsedQrCode")
    val data: String,

)
