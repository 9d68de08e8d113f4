/*
 * Wraps option records for serialization under the key optionsForSet, whereas OptionsResponse
 * reads them from the key Options.
 */
package orderoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.order_options_edit.logic.dto.SetOrderOptionsBody")
data class SetOrderOptionsBody(

    @SerialName("optionsForSet")
    val options: List<OptionFullInfoDto>,

)
