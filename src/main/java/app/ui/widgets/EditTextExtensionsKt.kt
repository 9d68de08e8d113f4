/*
 * Wraps EditText listeners into single callbacks. One fires when the keyboard sends a chosen IME
 * action. The other fires after every change to the text.
 */
package app.ui.widgets

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView

fun EditText.setOnDoneAction(imeAction: Int, action: () -> Unit) {
    setOnEditorActionListener { view, actionId, event ->
        onEditorAction(
            imeAction,
            action,
            view,
            actionId,
            event
        )
    }
}

private fun onEditorAction(
    imeAction: Int,
    action: () -> Unit,
    view: TextView?,
    actionId: Int,
    event: KeyEvent?
): Boolean {
    // Returning true marks the action as handled. Any other action id returns false, so the
    // editor's default handling still runs.
    return if (actionId == imeAction) {
        action()
        true
    } else {
        false
    }
}

/** Runs [action] after every change of the text. */
fun EditText.setTextChangedListener(action: () -> Unit) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // The before and on-change hooks are left empty, so action runs once per edit, after the
        // text is updated.
        override fun afterTextChanged(s: android.text.Editable?) = action()
    })
}
