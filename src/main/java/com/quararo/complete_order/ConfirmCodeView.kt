package com.quararo.complete_order

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import com.priravik.driver.R

/**
 * The client's confirmation code on the complete-order screen: a code field that reports each
 * change and sends on the keyboard's send action, and a line telling the state of the code.
 */
class ConfirmCodeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val codeInput = EditText(context).apply {
        hint = context.getString(R.string.completeOrderCodeHint)
        imeOptions = EditorInfo.IME_ACTION_SEND
        isSingleLine = true
    }
    private val stateText = TextView(context)

    init {
        orientation = VERTICAL
        addView(codeInput, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(stateText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setCodeChanged(listener: (String) -> Unit) {
        codeInput.doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }

    fun setActionSendClickedListener(listener: () -> Unit) {
        codeInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) listener()
            actionId == EditorInfo.IME_ACTION_SEND
        }
    }

    /** A countdown wins over the attempts left; the short form names only the wrong code. */
    fun setState(state: ConfirmationState) {
        stateText.text = when (state) {
            ConfirmationState.Hidden -> ""
            ConfirmationState.ResendAvailable -> context.getString(R.string.completeOrderCodeResend)
            is ConfirmationState.InvalidCode -> when {
                state.nextAttemptAt != null -> context.getString(R.string.completeOrderCodeNextAttempt, state.nextAttemptAt)
                state.shortError -> context.getString(R.string.completeOrderCodeWrong)
                else -> context.getString(R.string.completeOrderCodeAttempts, state.attemptsLeft)
            }
        }
    }
}
