package gasstations

import android.text.Editable
import app.netinfo.SimpleTextWatcher
import com.priravik.driver.widget.edittext.FormatEditText

/**
 * Reports the driver's edits of an amount field; text set from the view model through [setText]
 * is not reported back.
 */
class TextInputWatcher(
    private val editText: FormatEditText,
    private val onTextEntered: () -> Unit
) {
    private var settingText = false

    init {
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (!settingText) onTextEntered()
            }
        })
    }

    fun setText(text: String?) {
        if (editText.rawText == text.orEmpty()) return
        settingText = true
        editText.rawText = text.orEmpty()
        settingText = false
    }
}
