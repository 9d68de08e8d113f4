/*
 * Runs drag-to-reorder for the route editing list through ItemTouchHelper. Long press is off, so a
 * drag has to be started explicitly, and the row at position 0 can never be dragged or replaced.
 * Each accepted move updates the adapter first and then the view model, so both keep the same
 * order, and analytics records the drag start and every move. When a drag ends, any refresh still
 * waiting is dropped and a rebind of all rows is posted on the main looper after a delay.
 * isDragging reports true from the moment a row is picked up until clearView runs.
 */
package app.editroute

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import adapter.BuiltListAdapter
import com.quararo.edit_route.DatePickerViewModel
import com.priravik.screen.edit_route_impl.databinding.EditRouteItemBinding

internal class ReorderCallback(
    private val viewModel: DatePickerViewModel,
    private val adapter: BuiltListAdapter<*>,
    private val analytics: RouteAnalytics,
) : ItemTouchHelper.Callback() {
    /**
     * This handler is used only for the delayed refresh; clearView empties its queue before
     * posting, so at most one refresh is waiting at a time.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var isDragging = false

    fun isDragging(): Boolean = isDragging

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // A null holder or the idle state means the drag is over, and clearView handles that case.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            isDragging = true
            analytics.trackActiveMark()
            val position = viewHolder.bindingAdapterPosition
            // Rebinds every row except the dragged one. For example, with 10 items and the drag at
            // position 3, rows 0–2 are rebound here and rows 4–9 (count 10-3-1=6) on the next
            // line.
            adapter.notifyRangeChanged(start = 0, count = position)
            adapter.notifyRangeChanged(start = position + 1, count = adapter.itemCount - position - 1)
            // Only the dragged row's dividers are hidden here; the full refresh after the drag
            // rebinds this row as well.
            val bind = EditRouteItemBinding.bind(viewHolder.itemView)
            bind.topDivider.visibility = View.INVISIBLE
            bind.bottomDivider.visibility = View.INVISIBLE
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Both positions are read before any move, so the adapter and the view model receive the
        // same pre-move indices.
        val from = source.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // Moves out of or onto position 0 are refused, which keeps the first row fixed; returning
        // false changes neither list.
        if (from > 0 && to != 0) {
            analytics.trackMoveMark()
            adapter.moveItem(from, to)
            viewModel.moveWaypoint(from, to)
            return true
        }
        return false
    }

    /**
     * Swipe flags are zero in getMovementFlags, so no swipe can reach this method.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        isDragging = false
        // Drops a refresh still pending from an earlier drag, so quick successive drags end in a
        // single rebind.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ refreshAllItems() }, DELAY_REFRESH_MS)
    }

    /**
     * With long press off, ItemTouchHelper starts a drag only when startDrag is called on it.
     */
    override fun isLongPressDragEnabled() = false

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // The first item can't be dragged
        val dragFlags = if (viewHolder.bindingAdapterPosition == 0) 0 else ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // The second argument is zero, so no swipe direction is allowed for any row.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    private fun refreshAllItems() {
        adapter.notifyRangeChanged(0, adapter.itemCount)
    }

    private companion object {
        /**
         * The delay in milliseconds between the end of a drag and the full rebind.
         */
        const val DELAY_REFRESH_MS = 150L
    }
}
