/*
 * Applies per-item offsets and an optional divider to a RecyclerView whose adapter is an
 * ItemAdapter. A Builder collects OffsetPolicy entries, each holding a side, a value and a
 * predicate over item and position, plus at most one DividerPolicy. getItemOffsets applies every
 * matching policy to the item's rect. onDraw takes the theme's listDivider drawable and draws it
 * at each visible child that passes the divider predicate, shifted by half the summed vertical
 * offsets.
 */
package com.quararo.preferences.ixlezo.offline

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.ui.widgets.ItemAdapter

class OffsetItemDecoration(
    private val policies: List<OffsetPolicy>,
    private val dividerPolicy: DividerPolicy?
) : RecyclerView.ItemDecoration() {
    /**
     * Nets the matching vertical policies, with Top values adding and Bottom values subtracting,
     * as they do on the rect; Top -12 and Bottom 12 give -24.
     */
    private fun sumOffset(item: Any, position: Int): Int {
        var sum = 0
        policies.forEach { policy ->
            if (policy.canApply(item, position)) {
                when (policy.type) {
                    OffsetPolicy.OffsetType.Top -> sum += policy.value
                    OffsetPolicy.OffsetType.Bottom -> sum -= policy.value
                    else -> {}
                }
            }
        }
        return sum
    }


    private fun drawDivider(
        canvas: Canvas,
        parent: RecyclerView,
        child: View,
        list: List<Any>,
        divider: Drawable
    ) {
        val position = parent.getChildAdapterPosition(child)

        // Skips children that have no adapter position or lie past the adapter list, so indexing
        // list cannot go out of range.
        if (position == RecyclerView.NO_POSITION || position > list.lastIndex) return

        val drawPolicy = dividerPolicy ?: return

        val item = list[position]

        if (!drawPolicy.canDraw(item, position)) {
            return
        }

        val left = parent.paddingLeft + drawPolicy.leftMargin
        val right = parent.width - parent.paddingRight - drawPolicy.rightMargin

        // Half the vertical sum moves the divider into the gap; a sum of -24 puts its top at
        // child.top + 12. Integer division truncates toward zero.
        val top = child.top - sumOffset(item, position) / 2

        val bottom = top + drawPolicy.height

        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)

    }

    /**
     * Returns null when the adapter is not an ItemAdapter, which turns off both offsets and
     * divider.
     */
    private fun getAdapterList(view: RecyclerView): List<Any>? {
        @Suppress("UNCHECKED_CAST")
        return (view.adapter as? ItemAdapter)?.getItems() as List<Any>?
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val list = getAdapterList(parent) ?: return
        val position = parent.getChildAdapterPosition(view)

        if (position < 0 || position > list.lastIndex) return

        val item = list[position]

        // Policies stack, and every match changes the rect: Start and Top add their value while
        // End and Bottom subtract it, so a positive End or Bottom value narrows the item's space.
        policies.forEach { policy ->
            if (policy.canApply(item, position)) {
                // This when covers each OffsetType with no else branch, so a new subtype must be
                // handled here.
                when (policy.type) {
                    OffsetPolicy.OffsetType.Start -> outRect.left += policy.value
                    OffsetPolicy.OffsetType.End -> outRect.right -= policy.value
                    OffsetPolicy.OffsetType.Top -> outRect.top += policy.value
                    OffsetPolicy.OffsetType.Bottom -> outRect.bottom -= policy.value

                }
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)

        val list = getAdapterList(parent) ?: return

        // The divider drawable is read from the theme's listDivider attribute on every draw; if
        // the theme has none, nothing is drawn.
        val attrs = intArrayOf(android.R.attr.listDivider)
        val styledAttributes = parent.context.obtainStyledAttributes(attrs)
        val divider = styledAttributes.getDrawable(0)
        styledAttributes.recycle()

        if (divider == null) return

        // restoreToCount in finally puts the canvas back to its saved state even if drawing
        // throws.
        val save = canvas.save()
        try {
            for (i in 0 until parent.childCount) {
                val child = parent.children.elementAt(i)
                drawDivider(canvas, parent, child, list, divider)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }

    /**
     * Each add call appends, so repeated sides accumulate, while setDivider replaces any earlier
     * divider.
     */
    class Builder {
        private val policies = mutableListOf<OffsetPolicy>()
        private var dividerPolicy: DividerPolicy? = null

        fun addStart(value: Int, canApply: (Any, Int) -> Boolean): Builder {
            policies.add(
                OffsetPolicy(
                    value,
                    OffsetPolicy.OffsetType.Start,
                    canApply
                )
            )
            return this
        }

        fun addEnd(value: Int, canApply: (Any, Int) -> Boolean): Builder {
            policies.add(OffsetPolicy(
                value,
                OffsetPolicy.OffsetType.End,
                canApply
            ))
            return this
        }

        fun addTop(value: Int, canApply: (Any, Int) -> Boolean): Builder {
            policies.add(OffsetPolicy(
                value,
                OffsetPolicy.OffsetType.Top,
                canApply
            ))
            return this
        }

        fun addBottom(value: Int, canApply: (Any, Int) -> Boolean): Builder {
            policies.add(OffsetPolicy(
                value,
                OffsetPolicy.OffsetType.Bottom,
                canApply
            ))
            return this
        }

        fun setDivider(
            height: Int,
            leftMargin: Int = 0,
            rightMargin: Int = 0,
            canDraw: (Any, Int) -> Boolean
        ): Builder {
            dividerPolicy = DividerPolicy(height, leftMargin, rightMargin, canDraw)
            return this
        }

        /**
         * Passes the builder's own list, so policies added after build also reach the decoration.
         */
        fun build(): OffsetItemDecoration = OffsetItemDecoration(policies, dividerPolicy)
    }

    data class OffsetPolicy(
        val value: Int,
        val type: OffsetType,
        val canApply: (Any, Int) -> Boolean
    ) {
        sealed class OffsetType {
            object Start : OffsetType()
            object End : OffsetType()
            object Top : OffsetType()
            object Bottom : OffsetType()
        }
    }

    /**
     * height sets how far the divider's bounds extend below its top; the margins inset it from the
     * parent's horizontal padding.
     */
    data class DividerPolicy(
        val height: Int,
        val leftMargin: Int,
        val rightMargin: Int,
        val canDraw: (Any, Int) -> Boolean
    )

}
