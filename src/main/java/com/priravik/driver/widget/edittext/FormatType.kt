/*
 * Lists the input formats that FormatEditText switches between. fromCode maps layout codes 0 to 4
 * to a type, with code 1 giving DecimalNumber with its defaults, and throws
 * IllegalArgumentException for any other code.
 */
package com.priravik.driver.widget.edittext

sealed interface FormatType {

    data object Text : FormatType
    data object IntegerNumber : FormatType
    data object Money: FormatType

    data class DecimalNumber(
        val decimalLimit: Int = 0,
        val reversedInput: Boolean = false
    ) : FormatType

    data object Phone: FormatType

    data object Password: FormatType

    companion object {

        fun fromCode(code: Int): FormatType = when(code) {
            0 -> IntegerNumber
            1 -> DecimalNumber()
            2 -> Money
            3 -> Phone
            4 -> Password
            else -> throw IllegalArgumentException("Неизвестный формат поля ввода: $code!")
        }

    }

}
