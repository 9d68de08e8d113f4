/*
 * Callable that removes the given scroll listener from its RecyclerView; it serves as the scroll
 * flow's close action.
 */
package app.ui.widgets

import androidx.recyclerview.widget.RecyclerView

internal class RemoveScrollListenerAction(
    private val recyclerView: RecyclerView,
    private val listener: ScrollEndListener
) :
    () -> Unit {
    override fun invoke() = recyclerView.removeOnScrollListener(listener)
}
