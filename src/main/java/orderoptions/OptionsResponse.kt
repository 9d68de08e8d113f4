package orderoptions

import app.dto.BaseResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Only the options take part in equals/hashCode/toString; the common response
// fields are declared and serialized by BaseResponse.
@Serializable
@SerialName("com.quararo.order_options_edit.logic.dto.OptionsResponse")
data class OptionsResponse(

    @SerialName("Options")
    val options: List<OptionFullInfoDto>,

): BaseResponse()
