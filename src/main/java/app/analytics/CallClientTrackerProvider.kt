/*
 * Dagger factory for CallClientTracker: get() pulls an EventTracker from the provider and builds a
 * new tracker on every call, with no caching in this class.
 */
package app.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class CallClientTrackerProvider(private val api: Provider<EventTracker>) : Factory<CallClientTracker> {
  override fun get(): CallClientTracker = newTracker(api.get())

  companion object {
    @JvmStatic
    fun create(api: Provider<EventTracker>): CallClientTrackerProvider = CallClientTrackerProvider(api)

    fun newTracker(api: EventTracker): CallClientTracker = CallClientTracker(api)
  }
}
