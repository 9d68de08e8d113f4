/*
 * Base for numeric editors. It picks the keyboard type from the decimal and sign flags and builds
 * a NumberFormatter from the currency_three_letter string. Text is read through formatNumber and
 * written through toPersianDigits when decimals are allowed, matching the subclasses' normalize.
 */
package app.input.format

import android.text.InputType
import android.widget.EditText
import app.driver2.NumberFormatter
import app.resources3.R
import app.ui.helpers.formatNumber
import app.widget2.EditTextAdapter

abstract class NumericTextFormatter(
    signed: Boolean,
    private val decimalAllowed: Boolean,
    private val editText: EditText,
) : EditTextAdapter(editText) {

    /**
     * Decimal mode uses a plain text keyboard. Otherwise the number class is used, with the
     * decimal flag added when signed.
     */
    private val inputType = if (decimalAllowed) {
        InputType.TYPE_CLASS_TEXT
    } else {
        var type = InputType.TYPE_CLASS_NUMBER
        if (signed) {
            type = type or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        type
    }

    protected val amountFormatter = NumberFormatter(editText.context.getString(R.string.currency_three_letter))

    override fun getSelectionMode() = inputType

    protected val isDecimalAllowed: Boolean
        get() = decimalAllowed

    override fun getText(): String {
        return editText.text.toString().formatNumber()
    }

    override fun setText(value: String) {
        editText.setText(if (isDecimalAllowed) amountFormatter.toPersianDigits(value) else value)
    }
}
