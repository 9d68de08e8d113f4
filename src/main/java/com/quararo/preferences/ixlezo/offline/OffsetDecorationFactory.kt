/*
 * Creates an OffsetItemDecoration with four policies that apply to every item, sized with
 * context.dpToPx, then runs the caller's block on the builder before building.
 */
package com.quararo.preferences.ixlezo.offline

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.dpToPx

object OffsetDecorationFactory {
    fun create(
        context: Context,
        block: OffsetItemDecoration.Builder.() -> Unit
    ): RecyclerView.ItemDecoration {
        val offsetHorizontalDp = context.dpToPx(1)
        val offsetVerticalDp = context.dpToPx(4)
        // Through getItemOffsets every side shrinks: left += -h, right -= h, top += -v, bottom -=
        // v; caller policies from block stack on these.
        return OffsetItemDecoration.Builder()
            .addStart(-offsetHorizontalDp) { _, _ -> true }
            .addEnd(offsetHorizontalDp) { _, _ -> true }
            .addTop(-offsetVerticalDp) { _, _ -> true }
            .addBottom(offsetVerticalDp) { _, _ -> true }
            .apply(block)
            .build()
    }

}
