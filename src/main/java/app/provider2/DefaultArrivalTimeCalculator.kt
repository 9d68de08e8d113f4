/*
 * Builds an ArrivalTimeProvider from the default time window, adjusted by the current order's feed
 * time when one is known.
 */
package app.provider2

import air.OrderInfoStore
import app.di11.getValue
import timewindow.ArrivalTimeProvider
import timewindow.TimeWindowRepository as GetDefaultArrivalTime
import javax.inject.Provider

class DefaultArrivalTimeCalculator(
        getDefaultArrivalTimeProvider: Provider<GetDefaultArrivalTime>,
        private val currentOrderRepository: OrderInfoStore
) {

    private val getDefaultArrivalTime: GetDefaultArrivalTime by getDefaultArrivalTimeProvider

    fun calculate(): ArrivalTimeProvider {
        // Reads the flow's current value once. A null order, or one without feedCalcTime, keeps
        // the default window.
        val order = currentOrderRepository.getOrderInfoFlow().value
        val feedCalcTime = order?.feedCalcTime?.toInt()
        val timeWindow = getDefaultArrivalTime.getTimeWindow()

        // A known feed time of the current order replaces the lower bound and raises the upper one if needed
        val range: kotlin.Pair<Int, Int> = if (feedCalcTime == null) {
            timeWindow.first to timeWindow.second
        } else {
            // Example: a window of 10 to 30 with feed time 15 gives 15 to 30. Feed time 40 gives
            // 40 to 40, so the upper bound never falls below the lower.
            feedCalcTime to timeWindow.second.coerceAtLeast(feedCalcTime)
        }

        return ArrivalTimeProvider(range.first, range.second)
    }
}
