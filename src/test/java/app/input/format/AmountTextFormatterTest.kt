/*
 * Calls normalize directly on CurrencyTextFormatter and AmountTextFormatter, both bound to one
 * Robolectric EditText, and compares the text they return.
 */
package app.input.format

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Amounts typed by the driver are normalized as they are typed. */
@RunWith(RobolectricTestRunner::class)
class AmountTextFormatterTest {
    private val editText = EditText(RuntimeEnvironment.getApplication())

    @Test
    fun aTypedSumIsGroupedWithTheCurrency() {
        val formatter = CurrencyTextFormatter(decimalAllowed = false, editText = editText, currencySymbol = "USD")
        // Thousands are split by a space and the currency symbol follows, so 1234 becomes "1 234
        // USD". Empty input stays empty, with no symbol added.
        assertEquals("1 234 USD", formatter.normalize("1234"))
        assertEquals("", formatter.normalize(""))
    }

    @Test
    fun integerAmountsDropLeadingZerosAndDotsWhileSignedAmountsKeepTheFraction() {
        val integer = AmountTextFormatter(editText, signed = false, decimalAllowed = false,
            useGrouping = true, allowNegative = false, currencySymbol = "USD")
        // With signed and decimalAllowed both false, leading zeros go and a dot is dropped rather
        // than kept as a decimal point, so "1.50" becomes "150". An all-zero input keeps a single
        // "0".
        assertEquals("12", integer.normalize("0012"))
        assertEquals("150", integer.normalize("1.50"))
        assertEquals("0", integer.normalize("000"))

        val signed = AmountTextFormatter(editText, signed = true, decimalAllowed = false,
            useGrouping = true, allowNegative = false, currencySymbol = "USD")
        // With signed true the fraction survives while the leading zeros go, even though
        // decimalAllowed is false.
        assertEquals("7.50", signed.normalize("007.50"))
    }
}
