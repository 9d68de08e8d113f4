// Minified name under which the search bar calls AndroidX core's ViewCompat (v0 = setElevation, in pixels);
// hands on to the served library.
package androidx.core.view

import android.view.View

object a0_2 {
    @JvmStatic
    fun v0(view: View, elevation: Int) {
        ViewCompat.setElevation(view, elevation.toFloat())
    }
}
