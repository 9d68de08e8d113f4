// Minified name under which the chat screen calls AndroidX core-ktx's View.isVisible setter
// (b = set visible); hands on to the served library.
@file:JvmName("h0_2")

package androidx.core.view

import android.view.View

fun b(view: View, visible: Boolean) {
    view.isVisible = visible
}
