/*
 * Scroll listener that sends Unit to its producer channel on every scroll. This gives the
 * debounced scroll flow its tick events.
 */
package app.ui.widgets

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class ScrollEndListener(private val producer: ProducerScope<Unit>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        producer.trySendBlocking(Unit)
    }
}
