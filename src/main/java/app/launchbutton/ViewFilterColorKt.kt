/*
 * Tints the filter-colour view on the floating button with the given colour and shows it, or
 * removes it from layout when the colour is null.
 */
package app.launchbutton

import android.graphics.drawable.GradientDrawable
import android.view.View
import app.databinding.FloatingButtonBinding

fun FloatingButtonBinding.setFilterColor(color: Int?) {
    if (color != null) {
        val drawable = ivFilterColor.drawable as GradientDrawable
        drawable.setColor(color)
        ivFilterColor.visibility = View.VISIBLE
    } else {
        ivFilterColor.visibility = View.GONE
    }
}
