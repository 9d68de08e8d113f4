/*
 * An edit text that rewrites its own content after each change, according to a FormatType read
 * from a layout attribute. The init block resolves the type, sets direction and gravity, and calls
 * setFormatType to choose the adapter that normalizes text and computes the cursor.
 * TextFormatWatcher normalizes each edit and writes it back. It then restores the cursor and
 * passes the normalized string to textChangedListener.
 */
package com.priravik.driver.widget.edittext

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.priravik.files.MccRegionLoader
import component.AppComponent
import app.di11.ComponentLookup
import app.ui.helpers.ThemeAttributes
import app.input.format.AmountTextFormatter
import app.input.format.CurrencyTextFormatter
import app.input.format.PhoneNumberTextFormatter
import app.model.Language
import app.provider2.CountryCodeFetcher
import app.orderdetail.StyleableIds
import app.widget2.EditTextAdapter
import app.widget2.isReadOnly
import app.widget2.selectionMode
import app.widget2.text
import app.currency.CurrencySymbolReader
import app.netinfo.SimpleTextWatcher
import java.util.Locale

class FormatEditText(
    context: Context,
    attrs: AttributeSet?
) : AppCompatEditText(context, attrs) {

    /**
     * Resolved on first use, which happens only when setFormatType builds a non-Text formatter.
     */
    private val deps: AppComponent by lazy { ComponentLookup.getComponent(context) as AppComponent }
    private lateinit var textFormat: EditTextAdapter
    private val textFormatWatcher: TextFormatWatcher by lazy { TextFormatWatcher() }
    /**
     * -1 means the attribute is absent, and init then uses Text. It cannot call fromCode with -1,
     * because fromCode throws on any unknown code.
     */
    private val formatTypeCode = ThemeAttributes.getThemeInt(context, attrs, StyleableIds.FormatEditText, StyleableIds.formatType, -1)
    /**
     * Defaults to true and is passed unchanged to every AmountTextFormatter.
     */
    private val attrFlag = ThemeAttributes.getThemeBoolean(context, attrs, StyleableIds.FormatEditText, StyleableIds.attrFlag, defValue = true)

    init {
        val type = formatTypeCode
                .takeIf { it != -1 }
                ?.let { FormatType.fromCode(it) }
                ?: FormatType.Text
        applyDirectionAndGravity(type)
        setFormatType(type)
        addTextChangedListener(textFormatWatcher)
    }

    private inner class TextFormatWatcher : SimpleTextWatcher() {
        /**
         * Set by onTextChanged, which runs before afterTextChanged for the same edit, so it
         * describes the edit now being normalized.
         */
        private var pasted = false

        override fun afterTextChanged(p0: Editable?) {
            when (val type = formatType) {
                is FormatType.DecimalNumber -> {
                    // Reversed input fills digits from the right. The decimal point is recomputed
                    // on each edit, and the cursor is pinned to the end.
                    if (type.reversedInput) {
                        val decimal = formatDecimal(p0, formatType as FormatType.DecimalNumber)
                        val normalizedString = textFormat.normalize(decimal)

                        fun newSetText(newText: String) {
                            // Skipping equal text avoids a redundant setText, which would also
                            // move the cursor.
                            if (text.toString() == newText) return
                            setTextSafely(newText)
                            // Puts the cursor at the end of the normalized text, and ignores a
                            // position that is out of range.
                            runCatching { setSelection(normalizedString.length) }
                        }

                        newSetText(normalizedString)
                        textChangedListener?.invoke(normalizedString)
                    } else {
                        fun cursorPosition(input: String, normalized: String): Int =
                            with(textFormat) { input.computeCursorPosition(normalized, pasted) }

                        val inputString = p0.toString()
                        val normalizedString = textFormat.normalize(inputString)
                        // The position is derived from the text before and after normalization. If
                        // the adapter throws, it is null and the cursor stays where setText left
                        // it.
                        val selectionPos = runCatching { cursorPosition(inputString, normalizedString) }.getOrNull()

                        fun oldSetText(newText: String) {
                            if (text.toString() == newText) return
                            setTextSafely(newText)
                            selectionPos?.let {
                                runCatching { setSelection(it) }
                            }
                        }

                        oldSetText(normalizedString)
                        textChangedListener?.invoke(normalizedString)
                    }
                }
                else -> {
                    // Uses the same normalize, write-back and cursor steps as the non-reversed
                    // DecimalNumber branch, for every other type.
                    fun cursorPosition(input: String, normalized: String): Int =
                        with(textFormat) { input.computeCursorPosition(normalized, pasted) }

                    val inputString = p0.toString()
                    val normalizedString = textFormat.normalize(inputString)
                    val selectionPos = runCatching { cursorPosition(inputString, normalizedString) }.getOrNull()

                    fun oldSetText(newText: String) {
                        if (text.toString() == newText) return
                        setTextSafely(newText)
                        selectionPos?.let {
                            runCatching { setSelection(it) }
                        }
                    }

                    oldSetText(normalizedString)
                    textChangedListener?.invoke(normalizedString)
                }
            }
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // More than one character inserted in one change, such as a paste, counts as pasted
            // for the cursor calculation.
            pasted = count > 1
        }

        // Keeps only the digits and places the decimal point before the last decimalLimit of them,
        // padding with leading zeros when there are too few digits.
        private fun formatDecimal(input: Editable?, type: FormatType.DecimalNumber): String {
            // Returns an empty string when decimalLimit is 0, when the input is empty or when its
            // first character is not a digit.
            if (type.decimalLimit == 0 || input.isNullOrEmpty() || !input.first().isDigit()) return ""
            return buildString {
                input.filter { it.isDigit() }.also { digits ->
                    if (digits.length <= type.decimalLimit)
                        // Padding to decimalLimit + 1 digits keeps one digit before the point.
                        // With decimalLimit 2, "5" becomes "005" and then "0.05".
                        append("0".repeat(type.decimalLimit - digits.length + 1))
                    append(digits)
                    // Inserts at length - decimalLimit, so "1234" with decimalLimit 2 becomes
                    // "12.34".
                    insert(length - type.decimalLimit, '.')
                }
            }
        }
    }

    override fun getInputType() = textFormat.selectionMode
    var rawText: String
        get() = textFormat.text
        set(value) {
            textFormat.text = value
        }

    fun isValid() = textFormat.isReadOnly

    /**
     * Text direction is always LTR. Gravity changes only for Persian: numeric, phone and password
     * fields align START, while Text and Money fields align END.
     */
    private fun applyDirectionAndGravity(type: FormatType) {
        textDirection = View.TEXT_DIRECTION_LTR
        layoutDirection = View.LAYOUT_DIRECTION_LOCALE

        if (!usesCommaDecimal()) {
            return
        }

        gravity = when (type) {
            is FormatType.IntegerNumber, is FormatType.DecimalNumber, is FormatType.Phone, is FormatType.Password -> Gravity.START
            else -> Gravity.END
        }
    }

    /**
     * True when the default locale maps to Persian. The same flag goes to every formatter that
     * setFormatType creates.
     */
    private fun usesCommaDecimal(): Boolean =
        Language.fromLocale(Locale.getDefault()).isPersian

    private fun setTextSafely(newText: String) {
        // Detaching the watcher around setText stops this write from triggering afterTextChanged
        // again.
        removeTextChangedListener(textFormatWatcher)
        setText(newText)
        addTextChangedListener(textFormatWatcher)
    }

    // Declared after the init block, so this initializer runs after the init block's setFormatType call.
    private var formatType: FormatType = FormatType.DecimalNumber()

    /**
     * Stores the type for the watcher and replaces the adapter. The when is exhaustive over the
     * sealed type, so a new FormatType needs a branch here.
     */
    fun setFormatType(formatType: FormatType) {
        this.formatType = formatType
        with(formatType) {
            textFormat = when (this) {
                FormatType.Text -> EditTextAdapter(this@FormatEditText)

                // The integer, password and decimal types share AmountTextFormatter and differ
                // only in two arguments: the second is true for DecimalNumber and the fifth is
                // true for Password. decimalLimit and reversedInput are read only by the watcher.
                FormatType.IntegerNumber -> AmountTextFormatter(
                    this@FormatEditText,
                    false,
                    usesCommaDecimal(),
                    attrFlag,
                    false,
                    deps.formatSettings().currencySymbol()
                )
                FormatType.Password -> AmountTextFormatter(
                    this@FormatEditText,
                    false,
                    usesCommaDecimal(),
                    attrFlag,
                    true,
                    deps.formatSettings().currencySymbol()
                )
                is FormatType.DecimalNumber -> AmountTextFormatter(
                    this@FormatEditText,
                    true,
                    usesCommaDecimal(),
                    attrFlag,
                    false,
                    deps.formatSettings().currencySymbol()
                )
                FormatType.Money -> CurrencyTextFormatter(usesCommaDecimal(), this@FormatEditText, deps.formatSettings().currencySymbol())

                FormatType.Phone -> {
                    // The phone formatter gets a CountryCodeFetcher built from an MccRegionLoader
                    // and the component's MCC use case.
                    val fetcher = CountryCodeFetcher(MccRegionLoader(deps.appContext), deps.getMccUseCase())
                    PhoneNumberTextFormatter(this@FormatEditText, fetcher, usesCommaDecimal())
                }
            }
        }
    }

    var textChangedListener: ((String) -> Unit)? = null

    private fun CurrencySymbolReader.currencySymbol() = getCurrencySymbol()

    companion object
}
