/*
 * Describes one order option as received in serialized form, with each property mapped to a
 * capitalized key through SerialName. Only id lacks a default. A payload holding just Id still
 * decodes, with an empty name, null optional strings, readOnly 0 and type UNKNOWN.
 */
package orderoptions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import network.dto.order.PriceDetailsBlockDto

@Serializable
data class OptionFullInfoDto(
        @SerialName("Id")
        val id: Long,
        @SerialName("Name")
        val name: String = "",
        @SerialName("Description")
        val description: String? = null,
        @SerialName("Value")
        var value: String? = null,
        @SerialName("ValuesList")
        val valueList: List<String>? = null,
        @SerialName("Type")
        var type: OptionType = OptionType.UNKNOWN,
        @SerialName("Code")
        var code: PriceDetailsBlockDto.Entry.Code? = null,
        @SerialName("ReadOnly")
        val readOnly: Int = 0,
        @SerialName("Source")
        val source: String? = null,
        @SerialName("Hint")
        val hint: String? = null,
        @SerialName("Required")
        val requiredMessage: String? = null,
        @SerialName("Min")
        val min: String? = null,
        @SerialName("Max")
        val max: String? = null,
        @SerialName("MinMaxValidation")
        val rangeErrorMessage: String? = null,
        @SerialName("CanFillReceipts")
        val canFillReceipts: Int? = null
) {

    /**
     * Wire strings differ from the constant names. For example, "BOOLEAN" decodes to TOGGLE and
     * "LIST" decodes to SELECTABLE.
     */
    @Serializable
    enum class OptionType {
        @SerialName("BOOLEAN")
        TOGGLE,
        @SerialName("VARIABLE")
        EDITABLE,
        @SerialName("INTEGER")
        INTEGER,
        @SerialName("FLOAT")
        FLOAT,
        @SerialName("LIST")
        SELECTABLE,
        /**
         * This constant has no SerialName, so it is matched by its own name. The type property
         * also falls back to it when Type is absent.
         */
        UNKNOWN
    }
}
