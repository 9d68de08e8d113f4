package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a vertical list: [horizontal] on both sides of every row, [between] above every row but
 * the first, and [bottom] below the last row.
 */
class SpacingItemDecoration(
    private val horizontal: Int,
    private val between: Int,
    private val bottom: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.top = if (position == 0) 0 else between
        outRect.bottom = if (position == state.itemCount - 1) bottom else 0
    }
}
