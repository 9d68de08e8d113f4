package app.analytics

import analytics.EventTracker

class PlusAddTrackerProvider(private val api: Ti.a_2<EventTracker>) : gh.d_2<PlusAddTracker> {
  /**
   * Every get call builds a new PlusAddTracker; this provider keeps no instance.
   */
  override fun get(): PlusAddTracker = newTracker(api.get())

  companion object {
    @JvmStatic
    fun create(api: Ti.a_2<EventTracker>): PlusAddTrackerProvider = PlusAddTrackerProvider(api)

    fun newTracker(api: EventTracker): PlusAddTracker = PlusAddTracker(api)
  }
}
