/*
 * Adds spacing around items and draws one divider line at the top of each item of a RecyclerView
 * whose adapter is a BuiltListAdapter. getItemOffsets adds the value of every matching offset rule
 * to the item's outer rect. onDraw walks the attached children, looks up each child's item in the
 * adapter's current list and draws the theme divider when the divider rule allows it. The drawable
 * is read from the first AppCompatActivity in the context chain and cached. Without such an
 * adapter nothing happens, and without an activity or a divider rule nothing is drawn.
 */
package divider

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import adapter.BuiltListAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

internal class PolicyDividerDecoration constructor(
    private val offsetPolicies: List<OffsetPolicy>,
    private val dividerPolicy: DividerPolicy?
) : RecyclerView.ItemDecoration() {

    // Net vertical offset of the item; the divider is shifted up by half of it.
    private fun sumOffsets(o: Any?, i: Int): Int {
        var offset = 0
        // Left and Right rules are skipped, Top adds and Bottom subtracts: matching rules of top
        // 24 and bottom 8 give a net offset of 16.
        for (policy in offsetPolicies) {
            if (policy.canApply(o, i)) {
                if (policy.type == OffsetPolicy.OffsetType.Top) {
                    offset += policy.value
                } else if (policy.type == OffsetPolicy.OffsetType.Bottom) {
                    offset -= policy.value
                }
            }
        }
        return offset
    }


    /**
     * Cached theme divider. While no AppCompatActivity is found, it stays null and the lookup is
     * retried on every draw.
     */
    private var divider: Drawable? = null

    private fun drawDivider(
        c: Canvas, parent: RecyclerView, view: View, items: List<Any?>, divider: Drawable
    ) {
        val pos = parent.getChildAdapterPosition(view)
        // Skips views with no adapter position and positions past the end of the current list.
        if (pos == RecyclerView.NO_POSITION || pos > items.lastIndex) return
        val policy = dividerPolicy ?: return
        val item = items[pos]
        if (!policy.canDraw(item, pos)) return
        // The line spans the parent's inner width minus the rule's margins: width 1080, no padding
        // and a 48 left margin give 48 to 1080.
        val left = parent.paddingLeft + policy.leftMargin
        val right = parent.width - parent.paddingRight - policy.rightMargin
        // With a net offset of 24, the line starts 12 px above the child, in the middle of the gap
        // its top offset adds.
        val top = view.top - sumOffsets(item, pos) / 2
        // The line's thickness comes from the rule's height, not from the drawable's own size.
        val bottom = top + policy.height
        divider.setBounds(left, top, right, bottom)
        divider.draw(c)
    }

    private fun findAppCompatContext(context: Context): Context? {
        var maybeContext: Context = context
        // Follows baseContext links. A context that is not a ContextWrapper ends the search with
        // null.
        while (maybeContext is ContextWrapper) {
            if (maybeContext is AppCompatActivity) {
                return maybeContext
            }
            maybeContext = maybeContext.baseContext
        }
        return null
    }

    /**
     * Null for any other adapter type, which makes both getItemOffsets and onDraw return early.
     */
    private fun getAdapterItems(parent: RecyclerView) =
        (parent.adapter as? BuiltListAdapter<*>)?.currentList

    private fun getDivider(parent: RecyclerView): Drawable? {
        var d = this.divider
        if (d == null) {
            val context = findAppCompatContext(parent.context) ?: return null
            // Reads android:listDivider from the activity theme. The typed array is recycled right
            // after the drawable is taken.
            val tv = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            d = tv.getDrawable(0);
            tv.recycle();
            this.divider = d
        }
        return d
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val items = getAdapterItems(parent) ?: return
        val pos = parent.getChildAdapterPosition(view)
        // A negative position, which includes NO_POSITION, leaves the rect as the superclass set
        // it.
        if (pos < 0 || pos > items.lastIndex) return
        val item = items[pos]
        // Matching rules stack, so two top rules of 8 and 16 give a top offset of 24.
        for (policy in offsetPolicies) {
            if (policy.canApply(item, pos)) {
                when (policy.type) {
                    OffsetPolicy.OffsetType.Left -> outRect.left += policy.value
                    OffsetPolicy.OffsetType.Right -> outRect.right += policy.value
                    OffsetPolicy.OffsetType.Top -> outRect.top += policy.value
                    OffsetPolicy.OffsetType.Bottom -> outRect.bottom += policy.value
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val items = getAdapterItems(parent) ?: return
        val divider = getDivider(parent) ?: return
        // Restoring to the saved count in finally leaves the canvas state as it was for later
        // drawing, even if a predicate throws.
        val save = c.save()
        try {
            for (view in parent.children) {
                drawDivider(c, parent, view, items, divider)
            }
        } finally {
            c.restoreToCount(save)
        }
    }

    /**
     * Height and margins are in pixels. canDraw receives the adapter item and its position.
     */
    data class DividerPolicy constructor(
        val height: Int,
        val leftMargin: Int,
        val rightMargin: Int,
        val canDraw: (Any?, Int) -> Boolean
    )

    /**
     * value is in pixels and is added to one side of the item whenever canApply holds for the item
     * and its position.
     */
    data class OffsetPolicy(
        val value: Int,
        val type: OffsetType,
        val canApply: (Any?, Int) -> Boolean
    ) {
        sealed class OffsetType {
            object Left : OffsetType()
            object Right : OffsetType()
            object Top : OffsetType()
            object Bottom : OffsetType()
        }
    }
}
