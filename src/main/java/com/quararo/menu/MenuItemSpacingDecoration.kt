/*
 * Adds 10dp of bottom spacing under every menu row except the last.
 */
package com.quararo.menu

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.dpToPx

internal class MenuItemSpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = context.dpToPx(10)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val position = parent.getChildAdapterPosition(view)
        // With no adapter this is 0; with five items it is 4, so positions 0 to 3 get spacing.
        val lastPosition = parent.adapter?.let { it.itemCount - 1 } ?: 0
        // no spacing below the last item
        if (position != lastPosition) {
            outRect.bottom = spacing
        }
    }
}
