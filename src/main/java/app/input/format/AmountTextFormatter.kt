/*
 * Formats typed amounts. Non-empty text goes through parseAmount when signed, or normalizeInteger
 * otherwise, with the grouping flag and currency symbol. It then goes through toPersianDigits when
 * decimals are allowed. Empty text stays empty.
 */
package app.input.format

import android.text.InputType
import android.widget.EditText

class AmountTextFormatter(
    editText: EditText,
    signed: Boolean,
    decimalAllowed: Boolean,
    private val useGrouping: Boolean,
    private val allowNegative: Boolean,
    private val currencySymbol: String,
) : NumericTextFormatter(signed, decimalAllowed, editText) {

    private val formatFunction = if (signed) {
        amountFormatter::parseAmount
    } else {
        amountFormatter::normalizeInteger
    }

    override fun getSelectionMode(): Int {
        // When negatives are allowed and decimals are not, the keyboard becomes the number class
        // with the password variation instead of the base type.
        if (allowNegative && !isDecimalAllowed) {
            return InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }
        return super.getSelectionMode()
    }

    override fun normalize(text: String): String {
        return text.takeIf { it.isNotEmpty() }?.let {
            formatFunction(it, useGrouping, currencySymbol)
        }?.let { if (isDecimalAllowed) amountFormatter.toPersianDigits(it) else it }
            .orEmpty()
    }
}
