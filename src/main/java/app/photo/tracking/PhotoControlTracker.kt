/*
 * Logs one photo control event, building its parameters from type and then calling withParam with
 * the count.
 */
package app.photo.tracking

import analytics.EventParams
import analytics.EventTracker

internal class PhotoControlTracker(private val api: EventTracker) {
    fun trackPhotoControl(type: String, count: Int) {
        api.logEventWithParams(
            "pPhotoctrlList",
            EventParams
                .of("type", type)
                .apply { withParam("cnt", count) }
        )
    }
}
