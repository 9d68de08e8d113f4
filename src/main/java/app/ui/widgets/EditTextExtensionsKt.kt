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
    // Returns true only for the matching action, which consumes it. Any other action falls through
    // to the default handling.
    return if (actionId == imeAction) {
        action()
        true
    } else {
        false
    }
}
