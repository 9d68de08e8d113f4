/*
 * Describes one option by its id, short info, required field and how its value is entered.
 * InputItem picks a toggle, a spinner choosing among values, or a field whose OptionInputType
 * selects text, integer or decimal entry with optional bounds and a range message.
 */
package app.option

import app.delivery.OptionShortInfo

data class OptionFullInfo(
  val id: Long,
  val optionShortInfo: OptionShortInfo,
  val inputItem: InputItem,
  val required: String
) {

  sealed interface OptionInputType {

    data object TextType : OptionInputType

    data class IntegerType(
      val min: Int?,
      val max: Int?,
      val rangeErrorMessage: String?
    ) : OptionInputType

    data class DecimalType(
      val min: Double?,
      val max: Double?,
      val rangeErrorMessage: String?
    ) : OptionInputType
  }

  sealed interface InputItem {

    data class ToggleInput(
      val value: Boolean,
      val readOnly: Boolean
    ) : InputItem

    data class SpinnerInput(
      val value: String,
      val values: List<String>,
      val readOnly: Boolean
    ) : InputItem

    data class FieldInput(
      val type: OptionInputType,
      val value: String,
      val hint: String?,
      val canFillReceipts: Boolean?,
      val readOnly: Boolean
    ) : InputItem
  }
}
