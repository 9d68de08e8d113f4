/*
 * Dagger factory for OrderTracker; each get() builds a new tracker, so trackers it hands out do
 * not share a paused flag.
 */
package app.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class OrderTrackerProvider(private val api: Provider<EventTracker>) : Factory<OrderTracker> {
  override fun get(): OrderTracker = newTracker(api.get())

  companion object {
    @JvmStatic
    fun create(api: Provider<EventTracker>): OrderTrackerProvider = OrderTrackerProvider(api)

    fun newTracker(api: EventTracker): OrderTracker = OrderTracker(api)
  }
}
