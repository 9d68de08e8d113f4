/*
 * Normalizes a phone number string to libphonenumber's international format, parsing it with the
 * default locale's country as the region, which matters for numbers written without a leading
 * plus; normalizePhone is an extension shortcut for the same call.
 */
package phone

import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

abstract class PhoneNormalizer {
    companion object {

        // Formats the number internationally; returns the input unchanged if it can't be parsed
        @JvmStatic
        fun normalize(phone: String): String {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            return try {
                phoneNumberUtil.format(
                    phoneNumberUtil.parse(phone, Locale.getDefault().country),
                    PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL
                )
            } catch (_: Throwable) {
                phone
            }
        }
    }
}

fun String.normalizePhone(): String = PhoneNormalizer.normalize(this)
