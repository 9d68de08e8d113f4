// Minified name under which the chat screen calls AndroidX core-ktx's TextView.doOnTextChanged
// (a); hands on to the served library.
@file:JvmName("j_2")

package androidx.core.widget

import android.text.TextWatcher
import android.widget.TextView

fun a(view: TextView, action: (CharSequence?, Int, Int, Int) -> Unit): TextWatcher =
    view.doOnTextChanged(action)
