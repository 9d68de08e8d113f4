/*
 * Turns RecyclerView scrolling into a flow of the first visible position. ScrollEndListener
 * signals each scroll, and RemoveScrollListenerAction detaches it when collection stops.
 */
package app.ui.widgets

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

fun RecyclerView.getFirstVisiblePositionOrNull(): Int? {
    // Requires a LinearLayoutManager or a subclass; any other layout manager makes this cast
    // throw.
    val manager = layoutManager as LinearLayoutManager
    val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
    return if (firstVisibleItemPosition == RecyclerView.NO_POSITION) null else firstVisibleItemPosition
}

// Emits the first visible position once scrolling has settled for 300 ms.
fun RecyclerView.scrollChangesFlow(): Flow<Int?> = channelFlow {
    // Each scroll sends Unit into this channel. awaitClose keeps the producer open until the
    // collector cancels, then removes the listener.
    val listener = ScrollEndListener(this)
    addOnScrollListener(listener)
    awaitClose { RemoveScrollListenerAction(this@scrollChangesFlow, listener)() }
}
    .debounce(300)
    .map { getFirstVisiblePositionOrNull() }
    .distinctUntilChanged()
    .conflate()
