/*
 * Moves the SearchView's edit frame toward its leading edge. It clears the leading margin and
 * applies a negative 6 dp padding on that side, mirrored for right-to-left layouts.
 */
package app.ui.widgets

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import ids.SearchViewLayoutId

fun SearchView.fixSearchViewPadding() {
    val editFrame = findViewById<LinearLayout>(SearchViewLayoutId.ID)

    val widgetSpacing = -1 * context.dpToPx(6)

    val params = editFrame.layoutParams as LinearLayout.LayoutParams
    if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
        params.rightMargin = 0
        editFrame.setPadding(0, 0, widgetSpacing, 0)
    } else {
        params.leftMargin = 0
        editFrame.setPadding(widgetSpacing, 0, 0, 0)
    }
}
