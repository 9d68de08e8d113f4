/*
 * Formats phone input as it is typed, using libphonenumber's as-you-type formatter for the current
 * region. The region comes from the CountryCodeFetcher, or else from the default locale's country.
 * On creation the field is pre-filled with '+' and that region's calling code. getText returns the
 * parsed number as calling code plus national number. isReadOnly reports whether the text is a
 * possible and valid mobile number.
 */
package app.input.format

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType
import android.text.InputType
import android.widget.EditText
import app.driver2.NumberFormatter
import app.provider2.CountryCodeFetcher
import app.widget2.EditTextAdapter
import java.util.Locale

class PhoneNumberTextFormatter(
    private val editText: EditText,
    private val getCountryByMcc: CountryCodeFetcher,
    private val nationalFormat: Boolean,
) : EditTextAdapter(editText) {

    private val phoneUtil = PhoneNumberUtil.getInstance()
    private val formatter = NumberFormatter()

    private val inputType = InputType.TYPE_CLASS_PHONE

    init {
        editText.setText(normalize("+$countryCallingCode"))
    }

    private val regionCode: String get() = getCountryByMcc.getCountryByMcc() ?: Locale.getDefault().country

    private val countryCallingCode: String get() = phoneUtil.getCountryCodeForRegion(regionCode).toString()

    // A leading '+' is accepted only where the character is not past the first position.
    private fun isAcceptedChar(c: Char, notFirst: Boolean = false): Boolean = c.isDigit() || !notFirst && c == '+'

    private fun parseNumber(): String {
        // Here the default flag lets '+' through at any position.
        val normalizedText = editText.text.toString().filter { isAcceptedChar(it) }

        // The parsed form drops the '+', so "+1 415 555 2671" yields "14155552671". If parsing
        // throws, the filtered text is returned unchanged.
        return runCatching { phoneUtil.parse(normalizedText, regionCode) }.fold(
            { "${it.countryCode}${it.nationalNumber}" },
            { normalizedText },
        )
    }

    override fun normalize(text: String): String {
        val normalizedText = text.filterIndexed { index, char ->
            isAcceptedChar(c = char, notFirst = index != 0)
        }
        // A new formatter is built on each call and replays every filtered character, so its last
        // output is the full formatted text. With no accepted characters, the original text is
        // returned, trimmed, after toPersianDigits when nationalFormat is set.
        val asYouTypeFormatter = phoneUtil.getAsYouTypeFormatter(regionCode)

        var newText = text
        for (i in normalizedText.indices) {
            newText = asYouTypeFormatter.inputDigitAndRememberPosition(normalizedText[i])
        }
        return (if (nationalFormat) formatter.toPersianDigits(newText) else newText).trim()
    }

    override fun getSelectionMode() = inputType

    override fun getText(): String = parseNumber()

    override fun isReadOnly(): Boolean =
        editText.text.toString().filter { isAcceptedChar(it) }.let { number ->
            val phoneNumberProto = runCatching {
                phoneUtil.parse(number, regionCode)
            }.getOrNull()
            if (phoneNumberProto == null) {
                false
            } else {
                phoneUtil.isPossibleNumberForType(phoneNumberProto, PhoneNumberType.MOBILE) &&
                    phoneUtil.isValidNumber(phoneNumberProto)
            }
        }

    override fun setText(value: String) {
        editText.setText(value)
    }
}
