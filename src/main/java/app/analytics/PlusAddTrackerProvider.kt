/*
 * Dagger factory for PlusAddTracker that takes an EventTracker from its provider on each get() and
 * wraps it in a new tracker.
 */
package app.analytics

import analytics.EventTracker
import javax.inject.Provider
import dagger.internal.Factory

class PlusAddTrackerProvider(private val api: Provider<EventTracker>) : Factory<PlusAddTracker> {
  override fun get(): PlusAddTracker = newTracker(api.get())

  companion object {
    @JvmStatic
    fun create(api: Provider<EventTracker>): PlusAddTrackerProvider = PlusAddTrackerProvider(api)

    fun newTracker(api: EventTracker): PlusAddTracker = PlusAddTracker(api)
  }
}
