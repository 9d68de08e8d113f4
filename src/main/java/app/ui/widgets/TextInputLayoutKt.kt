/*
 * A non-null text shows the error, and null clears it and turns the error state off.
 */
package app.ui.widgets

import com.google.android.material.textfield.TextInputLayout

fun TextInputLayout.setErrorText(text: String?) {
    error = text
    isErrorEnabled = text != null
}
