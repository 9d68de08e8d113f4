/*
 * Sends call-client analytics events through the injected EventTracker, each with a single string
 * parameter.
 */
package app.analytics

import analytics.EventTracker

class CallClientTracker(private val api: EventTracker) {
  fun reportAvailableMethods(availableMethods: String) {
    api.logEventWithParam("wCallClient", "available_methods", availableMethods)
  }

  fun reportType(type: String) {
    api.logEventWithParam("bCallClient", "type", type)
  }
}
