/*
 * Gives SmsReceiver its code rule: the first four digits with a non-digit on each side, returned
 * without those neighbours, else null.
 */
package app.auth2

import java.util.regex.Pattern

class FourDigitCodeExtractor(
        onNumberReceived: (String) -> Unit
) : SmsReceiver(onNumberReceived) {

    private val pattern: Pattern = Pattern.compile("\\D(\\d{4})\\D")

    override fun extractCode(text: String): String? {
        val matcher = pattern.matcher(text)
        return if (matcher.find()) matcher.group(1) else null
    }
}
