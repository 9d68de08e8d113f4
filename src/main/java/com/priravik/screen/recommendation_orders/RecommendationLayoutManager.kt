/*
 * Lays out RecyclerView items in one horizontal row that wraps around, so scrolling past the last
 * item continues with the first and back. onLayoutChildren fills the width starting at
 * firstPosition. Each scrollHorizontallyBy call adds a view at the revealed edge, shifts all
 * children, recycles those off screen and publishes the first fully visible position. Scrolling
 * stays off until enableScroll is called.
 */
package com.priravik.screen.recommendation_orders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RecommendationLayoutManager(private val recyclerView: RecyclerView) : RecyclerView.LayoutManager() {

    /**
     * Starts at -1 until the first layout. After that it holds firstPosition from
     * onLayoutChildren, or the first fully visible child after a scroll.
     */
    private val positionFlow = MutableStateFlow(-1)

    val positionStateFlow: StateFlow<Int> = positionFlow.asStateFlow()

    /**
     * Adapter position placed at the left edge by onLayoutChildren; changed only through
     * scrollToPosition.
     */
    private var firstPosition: Int = 0
    /**
     * Read by canScrollHorizontally, so RecyclerView delivers no horizontal scrolling until
     * enableScroll is called.
     */
    private var scrollEnabled = false

    /**
     * Adds at most one view per call, at the edge being revealed, wrapping across the adapter
     * ends. It returns 0 only when there are no children and otherwise returns dx unchanged. A dx
     * of 0 takes the leftward branch.
     */
    private fun fillOnScroll(dx: Int, recycler: RecyclerView.Recycler): Int {
        if (dx > 0) {
            var view = getChildAt(childCount - 1) ?: return 0
            val pos: Int = getPosition(view)
            // A new view is needed once the rightmost child's right edge will be inside the
            // visible width after this scroll.
            if (view.right - dx < width) {
                // After the last item the list continues from the first one
                val scrap: View = if (pos == itemCount - 1) {
                    recycler.getViewForPosition(0)
                } else {
                    recycler.getViewForPosition(pos + 1)
                }
                addView(scrap!!)
                measureChildWithMargins(scrap, 0, 0)
                val width: Int = getDecoratedMeasuredWidth(scrap)
                val height: Int = getDecoratedMeasuredHeight(scrap)
                // Positioned from the rightmost view's margins, not the new view's. With right
                // 1000 and start/end margins of 16, the new view spans 1032 to 1032 plus its
                // width.
                val l: Int =
                    view.right +
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val t: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val r: Int =
                    view.right + width +
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) +
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val b: Int = height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                layoutDecoratedWithMargins(scrap, l, t, r, b)
            }
        } else {
            var view = getChildAt(0) ?: return 0
            val pos: Int = getPosition(view)
            if (view.left - dx >= 0) {
                // Before the first item the list continues from the last one
                val scrap: View = if (pos == 0) {
                    recycler.getViewForPosition(itemCount - 1)
                } else {
                    recycler.getViewForPosition(pos - 1)
                }
                // Inserting at index 0 keeps children ordered left to right, so getChildAt(0)
                // stays the leftmost view.
                addView(scrap!!, 0)
                measureChildWithMargins(scrap, 0, 0)
                val width: Int = getDecoratedMeasuredWidth(scrap)
                val height: Int = getDecoratedMeasuredHeight(scrap)
                val l: Int =
                    view.left -
                        width -
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val t: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                val r: Int =
                    view.left -
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) -
                        ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                val b: Int = height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                layoutDecoratedWithMargins(scrap, l, t, r, b)
            }
        }
        return dx
    }

    /**
     * Removes only views wholly beyond the edge the content moves away from: the left edge when dx
     * > 0, the right edge otherwise. Iterating downward keeps indices not yet visited stable after
     * a removal.
     */
    private fun recycleOutOfBounds(dx: Int, recycler: RecyclerView.Recycler) {
        for (i in childCount - 1 downTo 0) {
            getChildAt(i)?.let { view ->
                if (dx > 0) {
                    if (view.right < 0) {
                        removeAndRecycleView(view, recycler)
                    }
                } else {
                    if (view.left > width) {
                        removeAndRecycleView(view, recycler)
                    }
                }
            }
        }
    }

    /**
     * Items lacking their own params are measured to fill the RecyclerView in both directions.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return scrollEnabled
    }

    fun disableScroll() {
        scrollEnabled = false
    }

    fun enableScroll() {
        scrollEnabled = true
    }

    /**
     * Lays out from firstPosition onward without wrapping and stops once the summed widths pass
     * the RecyclerView width. With width 1080 and 1080-wide items without margins, an offset of
     * 1080 is not greater than 1080, so a second item is placed before the loop breaks.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        if (itemCount <= 0) return
        if (state.isPreLayout) return

        detachAndScrapAttachedViews(recycler)

        var offsetWidth = 0

        for (i in firstPosition until itemCount) {
            val view = recycler.getViewForPosition(i)
            addView(view)

            measureChildWithMargins(view, 0, 0)
            val width: Int = getDecoratedMeasuredWidth(view)
            val height: Int = getDecoratedMeasuredHeight(view)

            val viewStart: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val viewTop: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
            val viewEnd: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
            val viewBottom: Int = (view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0

            layoutDecoratedWithMargins(
                view,
                offsetWidth + viewStart,
                viewTop,
                offsetWidth + width + viewEnd,
                height + viewBottom
            )
            offsetWidth += width + viewStart + viewEnd
            if (offsetWidth > this.width) break
        }
        // StateFlow skips equal values, so a relayout at the same position emits nothing new.
        positionFlow.value = firstPosition
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        var dxResult = dx
        val currOffUnconsumed: Int = dxResult
        val currJustFillWidth: Int = fillOnScroll(currOffUnconsumed, recycler)
        // Zero comes back when there are no children, or when dx itself is 0.
        if (currJustFillWidth == 0) {
            return 0
        } else {
            dxResult = currJustFillWidth
        }

        val number: Int = dxResult * -1
        offsetChildrenHorizontal(number)

        recycleOutOfBounds(dxResult, recycler)

        // Publish the position of the first fully visible child
        var i = 0
        loop@ while (i < childCount) {
            val view = getChildAt(i)
            if (view != null) {
                val position: Int = getPosition(view)
                val left: Int = getDecoratedLeft(view)
                val right: Int = getDecoratedRight(view)
                // A child counts only if both of its edges lie within 0 and width. If no child
                // qualifies, the published position stays as it was.
                if (left < 0 || left > width || right < 0 || right > width) {
                    i++
                    continue@loop
                }
                // Retries until compareAndSet succeeds, so the flow ends up holding position
                // whatever value was read.
                do {
                    val currPosition = positionFlow.value
                } while (!positionFlow.compareAndSet(currPosition, position))
                break
            }

            i++
        }

        return dxResult
    }

    /**
     * A position at or beyond itemCount makes the next layout add no children, yet that position
     * is still published.
     */
    override fun scrollToPosition(position: Int) {
        firstPosition = position
        recyclerView.requestLayout()
    }
}
