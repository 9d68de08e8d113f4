package util

import app.util.swap as swapItems
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> MutableList<T>.swap(i: Int, j: Int) = swapItems(i, j)

// Emits the elapsed time (0, period, 2 * period, ...) while it is below duration, then completes.
fun tickerFlow(period: Long, duration: Long): Flow<Long> = flow {
    var elapsed = 0L
    while (elapsed < duration) {
        emit(elapsed)
        delay(period)
        elapsed += period
    }
}
