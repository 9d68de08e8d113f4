/*
 * Logs analytics events for the add flow through EventTracker; reportChange sends the code and its
 * new value together as "code" and "st" in one EventParams map.
 */
package app.analytics

import analytics.EventParams
import analytics.EventTracker

class PlusAddTracker(private val api: EventTracker) {
  fun reportAddPressed() {
    api.logEvent("bPlusAdd")
  }

  fun reportDetails(id: String) {
    api.logEventWithParam("cInfoDetailsb", "id", id)
  }

  fun reportPlusAddPrompt() {
    api.logEvent("pPlusAdd")
  }

  fun reportSave() {
    api.logEvent("cPlusAddSave")
  }

  fun reportChange(code: String, value: String) {
    api.logEventWithParams("cPlusAddChange", EventParams().apply {
      put("code", code)
      put("st", value)
    })
  }
}
