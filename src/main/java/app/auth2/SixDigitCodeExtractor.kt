/*
 * Gives SmsReceiver its code rule: the first six consecutive digits anywhere in the text, else
 * null, so "1234567" yields "123456".
 */
package app.auth2

import java.util.regex.Pattern

class SixDigitCodeExtractor(
        onNumberReceived: (String) -> Unit
) : SmsReceiver(onNumberReceived) {

    private val pattern: Pattern = Pattern.compile("\\d{6}")

    override fun extractCode(text: String): String? {
        val matcher = pattern.matcher(text)
        return if (matcher.find()) matcher.group(0) else null
    }
}
