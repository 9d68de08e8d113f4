/*
 * Formats currency input with formatSum and the given symbol, then applies toPersianDigits when
 * decimals are allowed. It keeps the cursor beside a digit after reformatting.
 */
package app.input.format

import android.widget.EditText

class CurrencyTextFormatter(
    decimalAllowed: Boolean,
    private val editText: EditText,
    private val currencySymbol: String,
) : NumericTextFormatter(signed = true, decimalAllowed = decimalAllowed, editText = editText) {

    override fun normalize(text: String): String {
        return text.takeIf { it.isNotEmpty() }?.let { amountFormatter.formatSum(text, currencySymbol) }
            ?.let { if (isDecimalAllowed) amountFormatter.toPersianDigits(it) else it }
            .orEmpty()
    }

    // Places the cursor right after the nearest digit or decimal point before the shifted selection end.
    override fun computeCursorPosition(oldText: String, text: String, cursorEnd: Boolean): Int {
        val selectionEnd = editText.selectionEnd
        var pos = selectionEnd
        // The old selection end is shifted by the length change. For example, end 5 in "1,234"
        // becoming "12,345" gives 6; the scan finds '5' at index 5 and returns 6.
        if (oldText.length != text.length) {
            pos += (text.length - oldText.length)
        }
        for (i in pos - 1 downTo 0) {
            if (Character.isDigit(text[i]) || text[i] == '.') {
                return i + 1
            }
        }
        // If no digit or point comes before the shifted position, the cursor stays where it was.
        return selectionEnd
    }
}
