package mainscreen

import air.DriverStatusRepository
import air.OrderInfoStore
import analytics.AnalyticsStore
import analytics.EventTracker
import app.shimmer.ShimmerStateLoader
import statuspanel.StatusPanelSettingsReader

/** What the main screen's active-order tab asks of the app component; each is read on every get(). */
interface ActiveOrderDependencies {
    fun getEventTracker(): EventTracker
    fun analyticsStore(): AnalyticsStore
    fun driverStatusRepository(): DriverStatusRepository
    fun statusPanelSettingsReader(): StatusPanelSettingsReader
    fun getOrderInfoStore(): OrderInfoStore
    fun shimmerStateLoader(): ShimmerStateLoader
}
