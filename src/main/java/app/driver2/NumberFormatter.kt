/*
 * Turns sums, decimals, percents, integers and byte counts into display strings for the device
 * locale, and normalizes typed amounts back to bare digits. Input text is stripped to digits and
 * dots, Arabic-Indic digits are mapped to Persian and Bengali digits to Latin, and leading zeros
 * of the kind chosen by zeroDigitFor are trimmed. Display results are rewritten in Persian digits
 * for a Persian locale and wrapped by a BidiFormatter so they keep their direction inside
 * right-to-left text. formatSum and parseAmount return their input unchanged on any exception.
 */
package app.driver2

import android.content.Context
import androidx.core.text.BidiFormatter
import app.content.toSupportedLocale
import app.model.Language
import app.orderdetail.PluralIds
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

class NumberFormatter(
    private val localizedSumFmt: String = "",
) {

    /**
     * This is read while the instance is built, because decimalFormat and bidiFormatter touch it
     * then, so later changes to the default locale do not reach this formatter; percentFormat
     * reads the default locale again on its own first use.
     */
    private val locale by lazy { Locale.getDefault() }
    private val usesPersianDigits by lazy { Language.fromLocale(locale).isPersian }
    private val integerFormat by lazy { NumberFormat.getIntegerInstance(locale.toSupportedLocale()) }
    /**
     * This is built eagerly with fixed symbols, so separators ignore the locale and there are
     * always exactly two fraction digits: 1234.5 becomes "1 234.50".
     */
    private val decimalFormat = (NumberFormat.getNumberInstance(locale.toSupportedLocale()) as DecimalFormat).apply {
        val symbols = DecimalFormatSymbols()
        symbols.groupingSeparator = ' '
        symbols.decimalSeparator = '.'
        symbols.monetaryDecimalSeparator = '.'
        decimalFormatSymbols = symbols
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
    private val percentFormat by lazy { NumberFormat.getPercentInstance(Locale.getDefault().toSupportedLocale()) }

    private val latinDigits = "0123456789"
    private val persianDigits = "۰۱۲۳۴۵۶۷۸۹"
    private val arabicDigits = "٠١٢٣٤٥٦٧٨٩"
    private val arabicToPersianMap = buildMap {
        arabicDigits.forEachIndexed { index, ch ->
            put(ch, persianDigits[index])
        }
    }
    private val latinToPersianMap = buildMap {
        latinDigits.forEachIndexed { index, ch ->
            put(ch, persianDigits[index])
        }
    }
    private val isPersianLocale
        get() = usesPersianDigits
    private val bidiFormatter = BidiFormatter.getInstance(locale)

    /**
     * This uses integer division when integerOnly is set or the scale is 1, and one decimal
     * otherwise: 1536 with scale 1024 gives "1" or "1.5", formatted for the supported locale.
     */
    private fun Long.formatScaled(integerOnly: Boolean, scale: Int): String {
        val loc = locale.toSupportedLocale()
        return if (integerOnly || scale == 1) {
            String.format(loc, "%d", this / scale)
        } else {
            String.format(loc, "%.1f", this.toFloat() / scale)
        }
    }
    /**
     * This gives the Persian zero for a Persian locale or for a currency symbol that has any
     * right-to-left character, and Latin '0' otherwise; normalizeInteger and parseAmount trim only
     * this one zero form.
     */
    private fun zeroDigitFor(currencySymbol: String): Char =
        when {
            isPersianLocale -> '۰'
            currencySymbol.any {
                Character.getDirectionality(it) in listOf(
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING,
                    Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE,
                )
            } -> '۰'
            else -> '0'
        }

    fun formatPercent(percent: Float): String = percentFormat.format(percent)

    fun formatDecimal(value: Double): String = decimalFormat.format(value)

    fun formatInteger(value: Int): String = integerFormat.format(value)

    /** An already formatted text in the locale's digits, wrapped to keep its direction beside right-to-left text. */
    fun formatText(text: String): String =
        bidiFormatter.unicodeWrap(if (isPersianLocale) toPersianDigits(text) else text)

    fun formatSum(
        sum: String,
        currency: String,
        digits: Int? = null,
    ): String = try {
        // Unicode digits of any script are kept along with dots; spaces, signs and currency text
        // are dropped, and any segment after a second dot is ignored.
        val number = sum.filter { it.isDigit() || it == '.' }
        // Example: "1234567.891" becomes "1 234 567.891", while "000" is emptied by the zero trim
        // and replaced by the single zero from zeroDigitFor.
        val normalized = number.arabicToPersian().bengaliToLatin().split(".")
        // groups the integer digits by three, counting from the right
        val integerPart = normalized
            .getOrNull(0)
            ?.reversed()
            ?.replace("(.{3})".toRegex(), "$1 ")
            ?.reversed()
            ?.trimStart(' ')
            ?.trimStart('۰', '0')
            ?.ifEmpty { null }
            ?: zeroDigitFor(currency).toString()
        // With digits = 2, "12.345" keeps ".34"; without digits the whole fraction stays, and
        // input with no dot gets no fraction.
        val fractionalPart = normalized
            .getOrNull(1)
            ?.let { if (digits != null) it.take(digits) else it }
            ?.let { ".$it" }
            .orEmpty()
        val value = integerPart + fractionalPart
        val localized = if (isPersianLocale) toPersianDigits(value) else value
        val safeValue = bidiFormatter.unicodeWrap(localized)

        // localizedSumFmt receives the wrapped value and then the currency; when it is blank, the
        // currency is appended directly with no space.
        if (localizedSumFmt.isNotBlank()) {
            String.format(localizedSumFmt, bidiFormatter.unicodeWrap(safeValue), currency)
        } else {
            "$safeValue$currency"
        }
    } catch (th: Throwable) {
        sum
    }

    fun normalizeInteger(
        value: String,
        trimZeros: Boolean,
        currencySymbol: String,
    ): String {
        // Every non-digit is dropped, dots included, so "12.50" becomes "1250".
        val digits = value.filter { it.isDigit() }
            .trim()
            .arabicToPersian()
            .bengaliToLatin()
        val resolvedZeroDigit = zeroDigitFor(currencySymbol)
        // With trimZeros, "007" and currency "$" give "7"; empty or all-zero input ends up as one
        // zero digit.
        val normalized = if (trimZeros) {
            digits.trimStart(resolvedZeroDigit)
        } else {
            digits
        }

        return normalized.ifEmpty { resolvedZeroDigit.toString() }
    }

    fun parseAmount(
        value: String,
        trimZeros: Boolean,
        currencySymbol: String,
    ): String = try {
        // Unlike formatSum, this does no grouping or Persian rewriting and keeps the fraction
        // whole: "0012.50" with trimZeros and "$" gives "12.50".
        val number = value.filter { it.isDigit() || it == '.' }

        val normalized = number
            .arabicToPersian()
            .bengaliToLatin()
            .split(".")
        val resolvedZeroDigit = zeroDigitFor(currencySymbol)
        val integerPart = normalized
            .getOrNull(0)
            ?.trim()
            ?.let {
                val value = if (trimZeros) it.trimStart(resolvedZeroDigit) else it
                value.ifEmpty { resolvedZeroDigit.toString() }
            }
        val fractionalPart = normalized
            .getOrNull(1)
            ?.let { ".$it" }
            .orEmpty()
        (integerPart ?: resolvedZeroDigit.toString()).plus(fractionalPart)
    } catch (th: Throwable) {
        value
    }

    fun formatFileSize(
        context: Context,
        bytes: Long,
        integerOnly: Boolean,
    ): String {
        // The thresholds are binary: under 1024 is shown in bytes, under 1 048 576 in kilobytes,
        // and anything larger in megabytes, so 2 147 483 648 bytes shows as 2048.
        return when {
            bytes < 1024L -> {
                context.getString(
                    PluralIds.fileSizeBytes,
                    bytes.formatScaled(integerOnly, scale = 1),
                )
            }
            bytes < 1024L * 1024L -> {
                context.getString(
                    PluralIds.fileSizeKilobytes,
                    bytes.formatScaled(integerOnly,scale = 1024),
                )
            }
            else -> {
                context.getString(
                    PluralIds.fileSizeMegabytes,
                    bytes.formatScaled(integerOnly,scale = 1024 * 1024),
                )
            }
        }
    }

    //convert persian number to eng
    fun toLatinDigits(persianNumber: String): String = buildString(persianNumber.length) {
        // A reverse lookup in the Latin-to-Persian map turns each Persian digit back into Latin;
        // Arabic-Indic digits and other characters pass through unchanged.
        persianNumber.forEach { ch ->
            append(latinToPersianMap.entries.firstOrNull { it.value == ch }?.key ?: ch)
        }
    }

    //convert eng number to persian
    fun toPersianDigits(arabicNumber: String): String = buildString(arabicNumber.length) {
        arabicNumber.forEach {
            append(latinToPersianMap[it] ?: it)
        }
    }

    /**
     * This runs before bengaliToLatin on every parse path, so Arabic-Indic input comes out in
     * Persian digits while Bengali input comes out in Latin.
     */
    private fun String.arabicToPersian(): String = buildString(length) {
        this@arabicToPersian.forEach {
            append(arabicToPersianMap[it] ?: it)
        }
    }

    private fun String.bengaliToLatin(): String = buildString(length) {
        this@bengaliToLatin.forEach {
            append(bengaliToLatinMap[it] ?: it)
        }
    }

    /**
     * This is declared after the other fields but is only read from methods, so it is filled
     * before any call can use it.
     */
    private val bengaliDigits = "০১২৩৪৫৬৭৮৯"
    private val bengaliToLatinMap = buildMap {
        bengaliDigits.forEachIndexed { index, ch ->
            put(ch, latinDigits[index])
        }
    }

    companion object
}
