/*
 * Edit text that runs an optional callback when the back key is released, checked before the input
 * method gets the key.
 */
package com.priravik.view.edittext

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * [AppCompatEditText] with [KeyEvent.KEYCODE_BACK] handling
 */
class HandleBackEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyle) {

    private var onBackPressedListener: (() -> Unit)? = null

    var onBackPressed: (() -> Unit)?
        get() = onBackPressedListener
        set(value) {
            onBackPressedListener = value
        }

    override fun onKeyPreIme(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // Only ACTION_UP triggers the callback, so one press calls it once; the event is still
        // passed to the base class unchanged, which decides the return value.
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            onBackPressedListener?.invoke()
        }

        return super.onKeyPreIme(keyCode, event)
    }
}
