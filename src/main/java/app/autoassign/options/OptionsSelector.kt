/*
 * Turns edited options into at most one form error. selectOption makes two passes over the list:
 * the first required option with no value gives RequiredField, otherwise the first numeric field
 * failing validation gives IncorrectInput, otherwise null. toOption runs only the second check on
 * one option.
 */
package app.autoassign.options

import app.option.OptionFullInfo
import app.ui.helpers.isInRange
import com.quararo.order_options_edit.options.OptionsEditViewModel

internal class OptionsSelector {
    fun toOption(option: OptionFullInfo): OptionsEditViewModel.FormError? {
        return if (option.passesValidation) {
            null
        } else {
            OptionsEditViewModel.FormError.IncorrectInput(option)
        }
    }

    fun selectOption(
        options: List<OptionFullInfo>
    ): OptionsEditViewModel.FormError? {
        val error = options.firstOrNull {
            it.isEmpty
        }
        // Missing values win over bad ones: an empty required option is reported even if an
        // earlier option fails validation.
        if (error != null) {
            return OptionsEditViewModel.FormError.RequiredField(error.required)
        }

        val incorrectOption = options.firstOrNull {
            !it.passesValidation
        }
        return incorrectOption?.let { OptionsEditViewModel.FormError.IncorrectInput(it) }
    }

    private val OptionFullInfo.passesValidation: Boolean
        get() = when (val item = inputItem) {
            is OptionFullInfo.InputItem.FieldInput -> {
                when (val type = item.type) {
                    is OptionFullInfo.OptionInputType.IntegerType -> {
                        val text = extractValue()
                        val value = text?.toIntOrNull()
                        // Example: "12a" fails to parse, so the option fails; "5" is checked
                        // against min and max; blank text becomes null and passes.
                        if (text != null && value == null) false else value?.isInRange(type.min, type.max) ?: true
                    }

                    is OptionFullInfo.OptionInputType.DecimalType -> {
                        val text = extractValue()
                        val value = text?.toDoubleOrNull()
                        if (text != null && value == null) false else value?.isInRange(type.min, type.max) ?: true
                    }

                    else -> {
                        true
                    }
                }
            }

            else -> {
                true
            }
        }

    // A required option (non-blank required text) that has no value
    private val OptionFullInfo.isEmpty: Boolean
        get() = required.isNotBlank() && extractValue().isNullOrEmpty()

    private fun OptionFullInfo.extractValue(): String? {
        return when (val item = inputItem) {
            is OptionFullInfo.InputItem.FieldInput -> {
                // Whitespace-only text becomes null, so it counts as empty for required checks and
                // skips the numeric ones.
                val value = if (item.value.isBlank()) null else item.value
                value
            }

            is OptionFullInfo.InputItem.SpinnerInput -> {
                item.value
            }

            is OptionFullInfo.InputItem.ToggleInput -> {
                // toString never gives null, so a toggle is never treated as missing unless its
                // text is empty.
                item.value.toString()
            }
        }
    }
}
