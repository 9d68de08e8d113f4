package app.analytics

import analytics.EventTracker

class CallClientTrackerProvider(private val api: Ti.a_2<EventTracker>) : gh.d_2<CallClientTracker> {
  /**
   * Every get call builds a new CallClientTracker; this provider keeps no instance.
   */
  override fun get(): CallClientTracker = newTracker(api.get())

  companion object {
    @JvmStatic
    fun create(api: Ti.a_2<EventTracker>): CallClientTrackerProvider = CallClientTrackerProvider(api)

    fun newTracker(api: EventTracker): CallClientTracker = CallClientTracker(api)
  }
}
