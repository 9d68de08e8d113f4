package app.navigation5

import air.DriverStatusRepository
import air.OrderInfoStore
import app.push.NavigatorLookup

/** What the order actions popup's component ([CurrentLanguageSource]) asks of its parent component. */
interface RemoteRepository {
    fun driverStatusRepository(): DriverStatusRepository
    fun getOrderInfoStore(): OrderInfoStore
    fun navigatorLookup(): NavigatorLookup
}
